package jp.co.fenbevo.taxicall;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;

/**
 * 地図画面
 */
public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    // 空車マップダイアログ
    Class_FlingView _MapEmptyCarBase = null;

    private Data_Orders _Data_Orders;

    private Data_Companies _Data_Companies;

    private Data_Coupon _Data_Coupon;

    // フラットレート時
    private boolean _IsFlatRate = false;
    private boolean _IsFlightInput = false;// flight番号、到着時間
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _FlatrateReserveDate = "";
    private String _FlatrateReserveTime = "";
    private String _FlatrateCourse = "";
    private String _FlatRateType = "";
    private int _FlatrateBuildingID = 0;
    private int _FlatrateMeetingSpotID = 0;
    private String _FlatRateFlightNumber = "";
    private String _FlatRateFlightTime = "";
    private String _FlatratePrefecture = "";
    private String _FlatrateCity = "";
    private String _FlatrateTown = "";
    private Boolean _IsFlatRateNameBoard = false;// ネームボードが有効か
    private String _FlatRateNameBoard = "";

    private String[] _carsArray;
    private String[] _carTypeArray;
    private String[] _carTypeEnArray;
    private String[] _instructionsArray;

    private String[] _carTypeArrayPickup;
    private String[] _carTypeEnArrayPickup;
    private String[] _carTypeValueArrayPickup;

    private String[] _carTypeArrayBooking;
    private String[] _carTypeEnArrayBooking;
    private String[] _carTypeValueArrayBooking;

    private String[] _carsValueArray;

    private LatLng _NowGpsLatLng;

    private boolean _IsGoldRank = false;

    //****************************************************************
    // 注文データの設定 まだ送信しんよ
    //****************************************************************
    private void setOrderData()
    {
        // Fills _Data_Orders from company settings, cached choices in Global() and the current GPS
        // position. No order is sent here. _Data_Orders and _MapEmptyCarBase must be set before
        // this is called. When _Data_Companies is null, nothing is filled.
        String methodName = "setOrderData";
        try {
            Global().showLog(Class_Global.LogMode.debag,methodName,true);

            if (_Data_Companies != null) {
                // 初回→（配車か予約か） [表示する車種をセット]
                if (true)
                {
                    String strShowCarTypeArray = _Data_Orders.getCompanyShowCarType();
                    String strShowCarTypeEnArray = _Data_Orders.getCompanyDisplayShowCarType();
                    if (_Data_Orders.getCompanyID() == 1) {
                        for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                            // Company 1 gets the CARGROUP_TOLLVALUE types appended to both the
                            // Japanese and English lists. If the company string is empty, the
                            // result starts with ",", and the split yields a leading empty entry.
                            strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLVALUE[j];
                            strShowCarTypeEnArray = strShowCarTypeEnArray + "," + CARGROUP_TOLLVALUE_EN[j];
                        }
                    }
                    String[] tokens_carTypeArray = strShowCarTypeArray.split(",");
                    String[] tokens_carTypeEnArray = strShowCarTypeEnArray.split(",");
                    {
                        _carTypeArrayPickup = tokens_carTypeArray;
                        // The value array holds each entry's index as a string. For example, three
                        // types give {"0", "1", "2"}.
                        _carTypeValueArrayPickup = new String[_carTypeArrayPickup.length];
                        _carTypeEnArrayPickup = tokens_carTypeEnArray;
                        int i = 0;
                        for (String value : _carTypeArrayPickup)
                        {
                            _carTypeValueArrayPickup[i] = String.valueOf(i);
                            i++;
                        }
                    }
                    // The booking arrays are rebuilt only when the company shows arrival time as
                    // "1". Otherwise they keep whatever an earlier call left, which is null on the
                    // first call, and the reserved branch below uses them as they are.
                    if (_Data_Orders.getCompanyShowMustArrivalTime().equals("1"))
                    {
                        strShowCarTypeArray = _Data_Orders.getCompanyShowCarTypeBooking();
                        strShowCarTypeEnArray = _Data_Orders.getCompanyDisplayShowCarTypeBooking();
                        if (_Data_Orders.getCompanyID() == 1) {
                            // Only the Japanese booking list gets company 1 extras, taken from the
                            // reserve or flat-rate group depending on _IsFlatRate. The English
                            // booking list is left as the company sent it.
                            if (!_IsFlatRate) {
                                for (int j = 0; j < CARGROUP_TOLLRESERVEVALUE.length; j++) {
                                    strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLRESERVEVALUE[j];
                                }
                            }
                            else {
                                for (int j = 0; j < CARGROUP_TOLLFLATRATEVALUE.length; j++) {
                                    strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLFLATRATEVALUE[j];
                                }
                            }
                        }
                        tokens_carTypeArray = strShowCarTypeArray.split(",");
                        tokens_carTypeEnArray = strShowCarTypeEnArray.split(",");
                        _carTypeArrayBooking = tokens_carTypeArray;
                        _carTypeValueArrayBooking = new String[_carTypeArrayBooking.length];
                        _carTypeEnArrayBooking = tokens_carTypeEnArray;
                        int j = 0;
                        for (String value : _carTypeArrayBooking)
                        {
                            _carTypeValueArrayBooking[j] = String.valueOf(j);
                            j++;
                        }
                    }

                    if (!Global().getIsCacheReserved()) {
                        _carTypeArray = _carTypeArrayPickup;
                        // Splitting an empty string gives one empty element, not an empty array.
                        // Checking element 0 for "" therefore catches an unset English list. In
                        // that case the Japanese names are reused as the English names.
                        if (_carTypeEnArrayPickup == null || _carTypeEnArrayPickup.length <= 0 || "".equals(_carTypeEnArrayPickup[0])) {
                            _carTypeEnArray = _carTypeArrayPickup;
                        }
                        else
                            _carTypeEnArray = _carTypeEnArrayPickup;
                    }
                    else {
                        // A reserved order draws from the booking lists and an immediate one from
                        // the pickup lists. The same pair is then used for matching the chosen
                        // type below.
                        _carTypeArray = _carTypeArrayBooking;
                        if (_carTypeEnArrayBooking == null || _carTypeEnArrayBooking.length <= 0 || "".equals(_carTypeEnArrayBooking[0])) {
                            _carTypeEnArray = _carTypeArrayBooking;
                        }
                        else
                            _carTypeEnArray = _carTypeEnArrayBooking;
                    }
                }

                String carType = "";
                String carTypeEn = "";

                // carType is always empty at this point, so this block always runs.
                if (carType.equals(""))
                {
                    // 直近選択された車種があればそれをセット
                    String PreferencescarCarType = "";
                    String EnCarCarType = "";
                    // A type already stored on the order wins. Flat-rate orders with none stored
                    // default to "指定無し". Only when both are absent is the choice taken from the
                    // dialog or from Global().
                    if (!_Data_Orders.getCarType().equals(""))
                    {
                        PreferencescarCarType = _Data_Orders.getCarType();
                        EnCarCarType = _Data_Orders.getEnCarType();
                    }
                    else if (_IsFlatRate)
                    {
                        PreferencescarCarType = "指定無し";
                    }
                    // このpositionに相当する車種をセット
                    if (PreferencescarCarType.equals("")) //その中から該当するものを選択
                    {
                        if (!Global().getIsCacheReserved()) {
                            // Dialog position 0 means nothing is picked in the vacant-car map.
                            // Positions from 1 up map to CARGROUP_TOLLVALUE with an offset of one.
                            // For example, position 2 selects CARGROUP_TOLLVALUE[1], so the
                            // position must not exceed the array length.
                            if (_MapEmptyCarBase.getItemPosition() <= 0) {
                                if (!Global().getSelectCarType().equals("")) {
                                    boolean isvip = false;
                                    String ct = Global().getSelectCarType();
                                    // A globally selected car type that matches a
                                    // CARGROUP_TOLLVALUE entry is ignored here. Those types are
                                    // only taken from the dialog position.
                                    for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
                                        if (ct.equals(CARGROUP_TOLLVALUE[i]))
                                            isvip = true;
                                    }
                                    if (!isvip)
                                        PreferencescarCarType = Global().getSelectCarType();
                                }
                            } else
                                PreferencescarCarType = CARGROUP_TOLLVALUE[_MapEmptyCarBase.getItemPosition() - 1];
                        }
                        else
                    {
                        PreferencescarCarType = Global().getBookingCarType();
                    }
                    }
                    // ここで車種をﾁｪｯｸする
                    boolean iscartype = false;
                    int cartypeNo = 0;
                    // _carTypeEnArray is read with the index found in _carTypeArray, so both
                    // arrays must list the same types in the same order. The loop has no break, so
                    // if a name appears twice, the last match decides the English name.
                    for (int i = 0; i < _carTypeArray.length; i++) {
                        if (_carTypeArray[i].equals(PreferencescarCarType))
                        {
                            iscartype = true; cartypeNo = i;
                        }
                    }
                    // A preferred type not offered by the chosen list falls back to "指定無し" / "any
                    // taxi", so the order never holds a type outside the list.
                    if (iscartype)
                    {
                        carType = PreferencescarCarType;
                        carTypeEn = _carTypeEnArray[cartypeNo];
                    }
                    else {
                        carType = "指定無し";
                        carTypeEn = "any taxi";
                    }
                }
                _Data_Orders.setCarType(carType);
                // The display name is set to the same value as the type code.
                _Data_Orders.setCarTypeName(carType);
                _Data_Orders.setEnCarType(carTypeEn);
                if (true)
                {
                    // The chosen type is written back to the cache, so the next call starts from
                    // it.
                    Global().setCacheCarType(_Data_Orders.getCarType());
                    Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
                }

                // 台数→'車'の表示を含み表示する
                int Company_cars = 1;
                // At least one car is always offered. For example, getCompanyShowCars() of 3 gives
                // labels "1", "2" and "3" with the vehicle unit appended, and values "1", "2" and
                // "3". A value of 0 or less still gives one entry.
                if (Company_cars < _Data_Orders.getCompanyShowCars())
                    Company_cars = _Data_Orders.getCompanyShowCars();
                _carsArray = new String[Company_cars];
                _carsValueArray = new String[Company_cars];
                for (int j = 0; j<Company_cars; j++) {
                    _carsArray[j] =
                            String.valueOf(j+1) + getResources().getString(R.string.activity_order_detail_vehicle);
                    _carsValueArray[j] = String.valueOf(j+1);
                }

                int cars = 1;
                // A cached count outside 1..Company_cars is replaced by 1 and written back to the
                // cache, so the cache always matches the list offered.
                if (Global().getCacheCars() > 0 && Global().getCacheCars() <= Company_cars) {
                    cars = Global().getCacheCars();
                } else {
                    Global().setCacheCars(cars);
                }
                _Data_Orders.setCars(String.valueOf(cars));

                // 要望、用件→データが無ければ先頭の項目を設定
                if (true)
                {
                    // split always returns at least one element, so the length check never fails.
                    // An empty company setting yields "", which leaves an empty visit unchanged.
                    String[] tokens_instructionsArray = _Data_Orders.getCompanyShowVisit().split(",");
                    _instructionsArray = tokens_instructionsArray;

                    if (_instructionsArray.length > 0) {
                        if (_Data_Orders.getVisit().equals(""))
                            _Data_Orders.setVisit(_instructionsArray[0]);
                        Global().setCacheInstructions(_Data_Orders.getVisit());
                    }
                }
                // 待ち時間を設定
                setCanWaitMinutes();

                // 会社設定でネット決済が使えないならFalseにする
                if (!_Data_Companies.getIsShowNetPay())
                {
                    _Data_Orders.setIsNetPay(false);
                }
                else {
                    // The order's net pay type must match one entry of the comma list exactly, or
                    // net pay is turned off. A space around a comma makes an entry miss.
                    String[] shownetpaytype = _Data_Companies.getShowNetPayTypes().split(",");
                    boolean isEnabledNetpayType = false;
                    for (int i = 0; i < shownetpaytype.length; i++)
                    {
                        if (shownetpaytype[i].equals(_Data_Orders.getNetPayType()))
                            isEnabledNetpayType = true;
                    }
                    if (!isEnabledNetpayType)
                        _Data_Orders.setIsNetPay(false);

                    // Couponを適用する
                    if (!Global().getCacheBeaconCouponID().equals("") &&
                            _Data_Coupon != null &&
                            Global().getCacheBeaconCouponID().equals(_Data_Coupon.getCouponID())) {
                        _Data_Orders.setCouponID(_Data_Coupon.getCouponID());
                        _Data_Orders.setCouponAmount(_Data_Coupon.getAmount());
                    }

                }

                // Address情報
                // 座標
                double pickuplat = Global().getPickupLat();
                double pickuplng = Global().getPickupLng();
                _Data_Orders.setGlobalLat(pickuplat);
                _Data_Orders.setGlobalLng(pickuplng);
                // Both conversions take the latitude and the longitude, because the datum shift
                // depends on the full position. Both the original and the converted coordinates
                // are kept on the order.
                double pickuplatjp = Global().convertJapanLatitude(pickuplat,pickuplng); //地球測地系から日本測地系に変換
                double pickuplngjp = Global().convertJapanLongitude(pickuplat,pickuplng);//地球測地系から日本測地系に変換
                _Data_Orders.setTokyoLat(pickuplatjp);
                _Data_Orders.setTokyoLng(pickuplngjp);
                // 都道府県等
                _Data_Orders.setCountryCode(Global().getPickupCountryCode());
                _Data_Orders.setPrefecture(Global().getPickupPrefecture());
                _Data_Orders.setCity(Global().getPickupMunicipality());
                _Data_Orders.setTown(Global().getPickupTown());
                // 丁目から先
                _Data_Orders.setChoume(Global().getPickupChoume());
                _Data_Orders.setBanchi(Global().getPickupBanchi());
                _Data_Orders.setGou(Global().getPickupGou());
                _Data_Orders.setBuilding(Global().getPickupBuilding());
                _Data_Orders.setMeetingSpot(Global().getPickupMeetingSpot());

                // _NowGpsLatLng must be set before this call. A null value throws here, and the
                // catch skips every field after this point.
                _Data_Orders.setUserLocationLat(_NowGpsLatLng.latitude);
                _Data_Orders.setUserLocationLng(_NowGpsLatLng.longitude);

                // Immediate orders clear every arrival-time field. Reserved orders keep the values
                // set elsewhere.
                if (!Global().getIsCacheReserved()) {
                    _Data_Orders.setIsMustArrivalTime("0");
                    _Data_Orders.setMustArrivalTime(""); // 時間指定
                    _Data_Orders.setMustArrivalTime_date("");
                    _Data_Orders.setMustArrivalTime_hour("");
                    _Data_Orders.setMustArrivalTime_minute("");
                }

                // 降車地
                if (_Data_Orders.getCompanyShowDest().equals("1"))
                {
                    double getofflat = Global().getGetoffLat();
                    double getofflng = Global().getGetoffLng();
                    // A drop-off latitude or longitude of exactly 0 is treated as no destination.
                    // The stored drop-off preferences are then cleared along with the order's
                    // destination fields.
                    if (getofflat != 0 && getofflng != 0) {
                        _Data_Orders.setDestGlobalLat(getofflat);
                        _Data_Orders.setDestGlobalLng(getofflng);
                        double getofflatjp = Global().convertJapanLatitude(getofflat, getofflng); //地球測地系から日本測地系に変換
                        double getofflngjp = Global().convertJapanLongitude(getofflat, getofflng);//地球測地系から日本測地系に変換
                        _Data_Orders.setDestTokyoLat(getofflatjp);
                        _Data_Orders.setDestTokyoLng(getofflngjp);
                        _Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
                        _Data_Orders.setDestCity(Global().getGetoffMunicipality());
                        _Data_Orders.setDestTown(Global().getGetoffTown());
                        _Data_Orders.setDestChoume(Global().getGetoffChoume());
                        _Data_Orders.setDestBanchi(Global().getGetoffBanchi());
                        _Data_Orders.setDestGou(Global().getGetoffGou());
                        _Data_Orders.setDestBuilding(Global().getGetoffBuilding());
                        _Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());
                    }
                    else {
                        Global().clearGetoffPreferences();
                        _Data_Orders.setDestGlobalLat(0);
                        _Data_Orders.setDestGlobalLng(0);
                        _Data_Orders.setDestTokyoLat(0);
                        _Data_Orders.setDestTokyoLng(0);
                        _Data_Orders.setDestPrefecture("");
                        _Data_Orders.setDestCity("");
                        _Data_Orders.setDestTown("");
                        _Data_Orders.setDestChoume("");
                        _Data_Orders.setDestBanchi("");
                        _Data_Orders.setDestGou("");
                        _Data_Orders.setDestBuilding("");
                        _Data_Orders.setDestMeetingSpot("");
                    }
                } else {
                    // When the company hides the destination, any stored drop-off is discarded
                    // too, so a later order does not inherit it.
                    Global().clearGetoffPreferences();
                    _Data_Orders.setDestGlobalLat(0);
                    _Data_Orders.setDestGlobalLng(0);
                    _Data_Orders.setDestTokyoLat(0);
                    _Data_Orders.setDestTokyoLng(0);
                    _Data_Orders.setDestPrefecture("");
                    _Data_Orders.setDestCity("");
                    _Data_Orders.setDestTown("");
                    _Data_Orders.setDestChoume("");
                    _Data_Orders.setDestBanchi("");
                    _Data_Orders.setDestGou("");
                    _Data_Orders.setDestBuilding("");
                    _Data_Orders.setDestMeetingSpot("");
                }

                _Data_Orders.setIsGold(_IsGoldRank);
                _Data_Orders.setAppVirsion(Global().getVersionName());

                // フラットレート時の設定値上書き
                if (_IsFlatRate) {
                    // The flat-rate flag is also written to Global(). Later screens then read the
                    // same mode as this order.
                    Global().setIsFlatRate(_IsFlatRate);
                    // フラットレート基本情報
                    _AirportCode = Global().getAirportCode();
                    _AirportName = Global().getAirportName();
                    _FlatrateCourse = Global().getFlatrateCourse();
                    _FlatRateType = Global().getFlatRateType();
                    _FlatrateBuildingID = Global().getFlatrateBuildingID();
                    _FlatrateMeetingSpotID = Global().getFlatrateMeetingSpotID();
                    if (Global().getFlatrateReserveDate().equals("")) {
                        // With no reserve date cached, these fixed placeholder values are used.
                        // The placeholder time keeps the "hh:mm" shape so the split below still
                        // finds two parts.
                        _FlatrateReserveDate = "9999-99-99";
                        _FlatrateReserveTime = "99:99";
                    } else {
                        _FlatrateReserveDate = Global().getFlatrateReserveDate();
                        _FlatrateReserveTime = Global().getFlatrateReserveTime();
                    }
                    // フラットレート注文に際して（FromTo）
                    if (_FlatrateCourse.equals("to")) {
                        _FlatratePrefecture = Global().getPickupPrefecture();
                        _FlatrateCity = Global().getPickupMunicipality();
                        _FlatrateTown = Global().getPickupTown();
                    } else if (_FlatrateCourse.equals("from")) {
                        _FlatratePrefecture = Global().getGetoffPrefecture();
                        _FlatrateCity = Global().getGetoffMunicipality();
                        _FlatrateTown = Global().getGetoffTown();
                    }
                    // フライト情報
                    _IsFlightInput = Global().getIsFlightInput();
                    _FlatRateFlightNumber = Global().getFlightNumber();
                    _FlatRateFlightTime = Global().getArrivalTime();

                    // ネームボード情報
                    _IsFlatRateNameBoard = Global().getIsShowFlatRateNameBoard();
                    _FlatRateNameBoard = Global().getFlatRateNameBoard();

                    _Data_Orders.setIsFlatRate(_IsFlatRate);
                    _Data_Orders.setAirportCode(_AirportCode);
                    _Data_Orders.setAirportName(_AirportName);
                    _Data_Orders.setFlatrateCourse(_FlatrateCourse);
                    _Data_Orders.setFlatRateType(_FlatRateType);
                    _Data_Orders.setFlatrateBuildingID(_FlatrateBuildingID);
                    _Data_Orders.setFlatrateMeetingSpotID(_FlatrateMeetingSpotID);

                    // フラットレート注文の場合時間を強制的にセットする
                    _Data_Orders.setIsMustArrivalTime("1");
                    _Data_Orders.setMustArrivalTime(_FlatrateReserveDate + " " +
                            _FlatrateReserveTime);
                    _Data_Orders.setMustArrivalTime_date(_FlatrateReserveDate);
                    // Flat-rate orders take their hour and minute by splitting the reserve time on
                    // ":", so the cached time needs a colon. A time without one makes time[1]
                    // throw, the outer catch ends the method, and fields set after this point are
                    // never written.
                    String[] time = _FlatrateReserveTime.split(":");
                    _Data_Orders.setMustArrivalTime_hour(time[0]);
                    _Data_Orders.setMustArrivalTime_minute(time[1]);

                    _Data_Orders.setIsFlightInfo(Global().getIsFlightInput());
                    _Data_Orders.setFlightNumber(_FlatRateFlightNumber);
                    _Data_Orders.setFlightTime(_FlatRateFlightTime);
                    _Data_Orders.setIsHandicapped(Global().getIsHandicapped());
                    _Data_Orders.setNameBoard(Global().getFlatRateNameBoard());

                    // フラットレートのfareを設定する
                    int fare = getFlatRateFare();
                    _Data_Orders.setFlatRateFare(fare);
                }

                // 1タップ注文の場合はメモに設定する
                if(Global().getIsOneTouchOrder()) {
                    // A one-tap order replaces any memo already on the order with this fixed text.
                    _Data_Orders.setMemo("1タップ注文");
                }

                // Log記録
                if (getIsTestMode()) {
                    Global().showLog(Class_Global.LogMode.warning,"*** 注文DATA ***");
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA OrderID = " + _Data_Orders.getOrderID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReservationKey = " + _Data_Orders.getReservationKey());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA FlowType = " + _Data_Orders.getFlowType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ClientType = " + _Data_Orders.getClientType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MemberID = " + _Data_Orders.getMemberID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyMethod = " + _Data_Orders.getReplyMethod());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyAddress = " + _Data_Orders.getReplyAddress());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsOrdered = " + _Data_Orders.getIsOrdered());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA OrderDate = " + _Data_Orders.getOrderDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsReplied = " + _Data_Orders.getIsReplied());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyDate = " + _Data_Orders.getReplyDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Telephone = " + _Data_Orders.getTelephone());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Cars = " + _Data_Orders.getCars());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA KanaName = " + _Data_Orders.getKanaName());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CarType = " + _Data_Orders.getCarType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA GlobalLat = " + String.valueOf(_Data_Orders.getGlobalLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA GlobalLng = " + String.valueOf(_Data_Orders.getGlobalLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA TokyoLat = " + String.valueOf(_Data_Orders.getTokyoLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA TokyoLng = " + String.valueOf(_Data_Orders.getTokyoLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CountryCode = " + _Data_Orders.getCountryCode());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Prefecture = " + _Data_Orders.getPrefecture());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA City = " + _Data_Orders.getCity());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Town = " + _Data_Orders.getTown());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Choume = " + _Data_Orders.getChoume());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Banchi = " + _Data_Orders.getBanchi());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Gou = " + _Data_Orders.getGou());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MeetingSpot = " + _Data_Orders.getMeetingSpot());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Building = " + _Data_Orders.getBuilding());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Memo = " + _Data_Orders.getMemo());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsRead = " + _Data_Orders.getIsRead());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA AddDate = " + _Data_Orders.getAddDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ModifyDate = " + _Data_Orders.getModifyDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestPrefecture = " + _Data_Orders.getDestPrefecture());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGlobalLat = " + String.valueOf(_Data_Orders.getDestGlobalLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGlobalLng = " + String.valueOf(_Data_Orders.getDestGlobalLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTokyoLat = " + String.valueOf(_Data_Orders.getDestTokyoLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTokyoLng = " + String.valueOf(_Data_Orders.getDestTokyoLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestCity = " + _Data_Orders.getDestCity());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTown = " + _Data_Orders.getDestTown());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestChoume = " + _Data_Orders.getDestChoume());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestBanchi = " + _Data_Orders.getDestBanchi());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGou = " + _Data_Orders.getDestGou());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestMeetingSpot = " + _Data_Orders.getDestMeetingSpot());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestBuilding = " + _Data_Orders.getDestBuilding());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Visit = " + _Data_Orders.getVisit());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CanWaitMinutes = " + String.valueOf(_Data_Orders.getCanWaitMinutes()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsMustArrivalTime = " + _Data_Orders.getIsMustArrivalTime());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MustArrivalTime = " + _Data_Orders.getMustArrivalTimeForCombination());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyID = " + String.valueOf(_Data_Orders.getCompanyID()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyName = " + _Data_Orders.getCompanyName());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyLogoImage = " + _Data_Orders.getCompanyLogoImage());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyPhoneNumber = " + _Data_Orders.getCompanyPhoneNumber());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowVisit = " + _Data_Orders.getCompanyShowVisit());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowDest = " + _Data_Orders.getCompanyShowDest());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCars = " + String.valueOf(_Data_Orders.getCompanyShowCars()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCarType = " + _Data_Orders.getCompanyShowCarType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMemo = " + _Data_Orders.getCompanyShowMemo());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMoving = " + _Data_Orders.getCompanyShowMoving());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMustArrivalTime = " + _Data_Orders.getCompanyShowMustArrivalTime());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCanWaitMinutes = " + _Data_Orders.getCompanyShowCanWaitMinutes());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowBookingCancel = " + _Data_Orders.getCompanyShowBookingCancel());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CouponID = " + _Data_Orders.getCouponID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CouponAmount = " + String.valueOf(_Data_Orders.getCouponAmount()));
                }
            }
        }
        catch (Exception e){
            Global().showLog(Class_Global.LogMode.error,"* Exception: " + methodName);
            Global().showLog(Class_Global.LogMode.error,e.getMessage());
        }
    }

}
