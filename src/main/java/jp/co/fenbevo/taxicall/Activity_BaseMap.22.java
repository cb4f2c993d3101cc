package jp.co.fenbevo.taxicall;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity that keeps the order being placed in _Data_Orders and stores it in the local "orders"
 * table, keyed by OrderID.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	
	// 配車予約用
	private Data_Orders _Data_Orders;
	private Class_DatabaseHelper helper;
	/**
	 * Decides whether insertOrderDB writes the flat-rate columns; when false they are left out of
	 * the row entirely.
	 */
	private boolean _IsFlatRate = false;
	private LinearLayout _BaseReplyCouponAreaLayout;
	
	/**
	 * Inserts the current order as a new row. Returns the row ID from SQLiteDatabase.insert, -1 if
	 * the insert itself failed, or 0 if anything before it threw (for example a null _Data_Orders
	 * or a null flag string). Callers must treat both -1 and 0 as failure.
	 */
	private long insertOrderDB() {

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "insertOrderDB");
		}

		long _rowId = -1;

		try {
			// Test mode only. Dumps every field before the insert. OrderDate is set after this
			// dump, so the logged date is the one held before the insert, not the one stored.
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.warning, "*** 注文DATA ***");
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA OrderID = " + _Data_Orders.getOrderID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReservationKey = "
								+ _Data_Orders.getReservationKey());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA FlowType = " + _Data_Orders.getFlowType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ClientType = " + _Data_Orders.getClientType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MemberID = " + _Data_Orders.getMemberID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyMethod = " + _Data_Orders.getReplyMethod());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyAddress = " + _Data_Orders.getReplyAddress());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsOrdered = " + _Data_Orders.getIsOrdered());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA OrderDate = " + _Data_Orders.getOrderDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsReplied = " + _Data_Orders.getIsReplied());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyDate = " + _Data_Orders.getReplyDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Telephone = " + _Data_Orders.getTelephone());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Cars = " + _Data_Orders.getCars());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA KanaName = " + _Data_Orders.getKanaName());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CarType = " + _Data_Orders.getCarType());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA GlobalLat = " + String.valueOf(_Data_Orders.getGlobalLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA GlobalLng = " + String.valueOf(_Data_Orders.getGlobalLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA TokyoLat = " + String.valueOf(_Data_Orders.getTokyoLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA TokyoLng = " + String.valueOf(_Data_Orders.getTokyoLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CountryCode = " + _Data_Orders.getCountryCode());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Prefecture = " + _Data_Orders.getPrefecture());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA City = " + _Data_Orders.getCity());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Town = " + _Data_Orders.getTown());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Choume = " + _Data_Orders.getChoume());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Banchi = " + _Data_Orders.getBanchi());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Gou = " + _Data_Orders.getGou());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MeetingSpot = " + _Data_Orders.getMeetingSpot());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Building = " + _Data_Orders.getBuilding());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Memo = " + _Data_Orders.getMemo());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsRead = " + _Data_Orders.getIsRead());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA AddDate = " + _Data_Orders.getAddDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ModifyDate = " + _Data_Orders.getModifyDate());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestPrefecture = " + _Data_Orders.getDestPrefecture());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGlobalLat = " + String.valueOf(_Data_Orders.getDestGlobalLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGlobalLng = " + String.valueOf(_Data_Orders.getDestGlobalLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTokyoLat = " + String.valueOf(_Data_Orders.getDestTokyoLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTokyoLng = " + String.valueOf(_Data_Orders.getDestTokyoLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestCity = " + _Data_Orders.getDestCity());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTown = " + _Data_Orders.getDestTown());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestChoume = " + _Data_Orders.getDestChoume());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestBanchi = " + _Data_Orders.getDestBanchi());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGou = " + _Data_Orders.getDestGou());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestMeetingSpot = " + _Data_Orders.getDestMeetingSpot());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestBuilding = " + _Data_Orders.getDestBuilding());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Visit = " + _Data_Orders.getVisit());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CanWaitMinutes = " + String.valueOf(_Data_Orders.getCanWaitMinutes()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsMustArrivalTime = " + _Data_Orders.getIsMustArrivalTime());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MustArrivalTime = " + _Data_Orders.getMustArrivalTimeForCombination());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyID = " + String.valueOf(_Data_Orders.getCompanyID()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyName = " + _Data_Orders.getCompanyName());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyLogoImage = " + _Data_Orders.getCompanyLogoImage());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyPhoneNumber = " + _Data_Orders.getCompanyPhoneNumber());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowVisit = " + _Data_Orders.getCompanyShowVisit());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowDest = " + _Data_Orders.getCompanyShowDest());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCars = " + String.valueOf(_Data_Orders.getCompanyShowCars()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCarType = " + _Data_Orders.getCompanyShowCarType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMemo = " + _Data_Orders.getCompanyShowMemo());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMoving = " + _Data_Orders.getCompanyShowMoving());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMustArrivalTime = " + _Data_Orders.getCompanyShowMustArrivalTime());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCanWaitMinutes = " + _Data_Orders.getCompanyShowCanWaitMinutes());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowBookingCancel = " + _Data_Orders.getCompanyShowBookingCancel());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CouponID = " + _Data_Orders.getCouponID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CouponAmount = " + String.valueOf(_Data_Orders.getCouponAmount()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsPriorityReservation = "
								+ String.valueOf(_Data_Orders.getIsPriorityBooking()));

			}

			// 注文DATE
			_Data_Orders.setOrderDate(helper.getDateTime());

			// Opened per call and closed in the inner finally, so the helper holds no open handle
			// between calls.
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("OrderID", _Data_Orders.getOrderID()); // 注文ID
			values.put("ReservationKey", _Data_Orders.getReservationKey()); // 予約用キー
			values.put("FlowType", _Data_Orders.getFlowType());
			values.put("ClientType", _Data_Orders.getClientType());
			values.put("MemberID", _Data_Orders.getMemberID()); // 会員ID
			values.put("ReplyMethod", _Data_Orders.getReplyMethod()); // 返信方法
			values.put("ReplyAddress", _Data_Orders.getReplyAddress()); // 返信アドレス
			values.put("IsOrdered", _Data_Orders.getIsOrdered()); // 予約フラグ
			values.put("OrderDate", _Data_Orders.getOrderDate()); // 注文日時
			values.put("IsReplied", _Data_Orders.getIsReplied()); // 返信フラグ
			values.put("ReplyDate", _Data_Orders.getReplyDate()); // 返信日時

			values.put("Telephone", _Data_Orders.getTelephone()); // 電話番号
			values.put("Cars", _Data_Orders.getCars()); // 配車台数
			values.put("KanaName", _Data_Orders.getKanaName()); // お名前
			values.put("CarType", _Data_Orders.getCarType()); // タクシー種別

			// Coordinates are stored as text via String.valueOf, e.g. 35.6812 becomes "35.6812",
			// so readers must parse them back.
			values.put("GlobalLat", String.valueOf(_Data_Orders.getGlobalLat())); // GlobalLat(地球測位)
			values.put("GlobalLng", String.valueOf(_Data_Orders.getGlobalLng())); // GlobalLng(地球測位)
			values.put("TokyoLat", String.valueOf(_Data_Orders.getTokyoLat())); // TokyoLat(日本測地1)
			values.put("TokyoLng", String.valueOf(_Data_Orders.getTokyoLng())); // TokyoLng(日本測地1)

			values.put("CountryCode", _Data_Orders.getCountryCode()); // 国
			values.put("Prefecture", _Data_Orders.getPrefecture()); // 都道府県
			values.put("City", _Data_Orders.getCity()); // 市区郡
			values.put("Town", _Data_Orders.getTown()); // 町村
			values.put("Choume", _Data_Orders.getChoume()); // 丁目
			values.put("Banchi", _Data_Orders.getBanchi()); // 番地
			values.put("Gou", _Data_Orders.getGou()); // 号
			values.put("MeetingSpot", _Data_Orders.getMeetingSpot()); // 乗車場所詳細
			values.put("Building", _Data_Orders.getBuilding()); // ビル名・部屋番号
			values.put("Memo", _Data_Orders.getMemo()); // 補足
			values.put("IsRead", _Data_Orders.getIsRead()); // 既読フラグ
			values.put("AddDate", _Data_Orders.getAddDate()); // 登録日時
			values.put("ModifyDate", _Data_Orders.getModifyDate()); // 更新日時

			// 行先
			values.put("DestPrefecture",
					_Data_Orders.getDestPrefecture());
			values.put("DestGlobalLat",
					String.valueOf(_Data_Orders.getDestGlobalLat())); // GlobalLat(地球測位)
			values.put("DestGlobalLng",
					String.valueOf(_Data_Orders.getDestGlobalLng())); // GlobalLng(地球測位)
			values.put("DestTokyoLat",
					String.valueOf(_Data_Orders.getDestTokyoLat())); // TokyoLat(日本測地1)
			values.put("DestTokyoLng",
					String.valueOf(_Data_Orders.getDestTokyoLng())); // TokyoLng(日本測地1)
			values.put("DestCity", _Data_Orders.getDestCity()); // 市区郡
			values.put("DestTown", _Data_Orders.getDestTown()); // 町村
			values.put("DestChoume", _Data_Orders.getDestChoume()); // 丁目
			values.put("DestBanchi", _Data_Orders.getDestBanchi()); // 番地
			values.put("DestGou", _Data_Orders.getDestGou()); // 号
			values.put("DestMeetingSpot",
					_Data_Orders.getDestMeetingSpot()); // 行先場所詳細
			values.put("DestBuilding", _Data_Orders.getDestBuilding()); // ビル名・部屋番号

			// Visit has no matching Dest column. It is written the same way for every order type.
			values.put("Visit", _Data_Orders.getVisit());

			values.put("CanWaitMinutes",
					String.valueOf(_Data_Orders.getCanWaitMinutes()));

			// Runs before MustArrivalTime is put. When the flag is "1" the combined value replaces
			// the stored one; any other flag writes whatever MustArrivalTime already held. A null
			// flag throws here, and the method returns 0.
			if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
				_Data_Orders.setMustArrivalTime(_Data_Orders
						.getMustArrivalTimeForCombination());
			}

			values.put("MustArrivalTime",
					_Data_Orders.getMustArrivalTime());

			values.put("CompanyID", _Data_Orders.getCompanyID());
			values.put("Company_Name", _Data_Orders.getCompanyName());
			values.put("Company_LogoImage",
					_Data_Orders.getCompanyLogoImage());
			values.put("Company_PhoneNumber",
					_Data_Orders.getCompanyPhoneNumber());
			values.put("Company_ShowVisit",
					_Data_Orders.getCompanyShowVisit());
			values.put("Company_ShowDest",
					_Data_Orders.getCompanyShowDest());
			values.put("Company_ShowCars",
					_Data_Orders.getCompanyShowCars());
			values.put("Company_ShowCarType",
					_Data_Orders.getCompanyShowCarType());
			values.put("Company_ShowMemo", _Data_Orders.getCompanyShowMemo());
			values.put("Company_ShowMoving",
					_Data_Orders.getCompanyShowMoving());
			values.put("Company_ShowMustArrivalTime",
					_Data_Orders.getCompanyShowMustArrivalTime());
			values.put("Company_ShowCanWaitMinutes",
					_Data_Orders.getCompanyShowCanWaitMinutes());

			// Rating and Comment always start empty on a new row.
			values.put("Rating", "");
			values.put("Comment", "");
			values.put("CompanyShowBookingCancel",_Data_Orders.getCompanyShowBookingCancel());
			values.put("CompanyShowImmediateCancel",_Data_Orders.getCompanyShowImmediateCancel());

			// フラットレート処理
			if (_IsFlatRate == true) {
				// Flags in this block are stored as the text "1" or "0", not as booleans.
				values.put("IsFlatRate", "1");
				values.put("AirportCode", _Data_Orders.getAirportCode());
				values.put("AirportName", _Data_Orders.getAirportName());
				values.put("FlatRateType", _Data_Orders.getFlatRateType());
				values.put("FlatrateCourse", _Data_Orders.getFlatrateCourse());
				values.put("FlatrateBuildingID", Integer.valueOf(_Data_Orders.getFlatrateBuildingID()));
				values.put("FlatrateMeetingSpotID", Integer.valueOf(_Data_Orders.getFlatrateMeetingSpotID()));
				if (_Data_Orders.getIsFlightInfo() == true) {
					values.put("IsFlightInfo", "1");
				} else {
					values.put("IsFlightInfo", "0");
				}
				values.put("FlatRateFlightNumber",
						_Data_Orders.getFlightNumber());
				values.put("FlatRateFlightTime", _Data_Orders.getFlightTime());
				if (_Data_Orders.getIsHandicapped() == true) {
					values.put("IsHandicapped", "1");
				} else {
					values.put("IsHandicapped", "0");
				}
				values.put("FlatRateFare",
						String.valueOf(_Data_Orders.getFlatRateFare()));
				values.put("NameBoard",
						String.valueOf(_Data_Orders.getNameBoard()));
			}

			// IsShowNetPay is always written. Every other net-pay column, including the coupon,
			// priority and VIP columns, is written only when IsNetPay is true.
			if (_Data_Orders.getIsShowNetPay() == true) {
				// ネット決済をする場合はIsShowNetPay=1でネット決済フラグ
				values.put("IsShowNetPay", "1");
				if (_Data_Orders.getIsNetPay() == true) {
					// ネット決済履歴への保存
					values.put("IsNetPay", "1");
					// The confirmation number comes from Global, not from the order object.
					values.put("ConfirmNo", Global().getConfirmationNo());
					values.put("NetPayType", _Data_Orders.getNetPayType()); // ネット決済の種別(ca/ya/do)

					values.put("NetPayCustomerName",
							_Data_Orders.getNetPayCustomerName()); // 顧客名
					// Only "ca", "ya" and "do" add type-specific columns. Any other type stores
					// just the common net-pay fields. A null type throws and the method returns 0.
					if (_Data_Orders.getNetPayType().equals("ca") == true) {
						values.put("NetPayCardImageName",
								_Data_Orders.getNetPayCardImageName()); // カード画像名
						values.put("NetPayUnder4CardNum",
								_Data_Orders.getNetPayUnder4CardNum()); // 下4桁
						values.put("CreditExpirationID",
								_Data_Orders.getCreditExpirationID()); // クレジットID
						values.put("CreditName", _Data_Orders.getCreditName()); // カード名
					} else if (_Data_Orders.getNetPayType().equals("ya") == true) {
						values.put("PayCode", _Data_Orders.getPayCode()); // 支払いコード
						values.put("YahooOrderID",
								_Data_Orders.getYahooOrderID()); // YahooOrderID
						values.put("NetPayOrderID",
								_Data_Orders.getNetPayOrderID()); // NetPayOrderID
					}else if (_Data_Orders.getNetPayType().equals("do") == true) {
						values.put("PayCode", _Data_Orders.getPayCode()); // 支払いコード
						values.put("NetPayOrderID",
								_Data_Orders.getNetPayOrderID()); // NetPayOrderID
					}

					if (_Data_Orders.getCouponID().equals("") == false) {
						// クーポンID
						values.put("CouponID", _Data_Orders.getCouponID());
						// クーポン金額
						values.put("CouponAmount",
								_Data_Orders.getCouponAmount());
					} else {
						// Without a coupon, CouponID and CouponAmount are still set, to "" and 0,
						// so the columns are never left unset on this path.
						values.put("CouponID", "");
						values.put("CouponAmount", 0);
					}

					if (_Data_Orders.getIsPriorityBooking() == true) {
						// 優先予約　
						values.put("IsPriorityBooking", "true");
					} else {
						// Unlike the "1"/"0" flags above, this flag is stored as the text "true"
						// or "false". Readers must compare against the same strings.
						values.put("IsPriorityBooking", "false");
					}

					// VipType and VipFee are left out when VipType is empty.
					if (_Data_Orders.getVipType().equals("") == false) {
						values.put("VipType", _Data_Orders.getVipType());
						values.put("VipFee",
								String.valueOf(_Data_Orders.getVipFee()));
					}

				} else {
					values.put("IsNetPay", "0");
				}
			} else {
				values.put("IsShowNetPay", "0");
			}

			// Failures here are only logged, so _rowId stays at -1 and the method still returns
			// normally. The outer catch is reached only by errors raised while building the
			// values.
			try {
				_rowId = db.insert("orders", null, values);
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: insertOrderDB");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				db.close();
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: insertOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return 0;
		}
		return _rowId;

	}

	/**
	 * Updates only ReservationKey, IsReplied, ReplyDate and ModifyDate on the row whose OrderID
	 * matches. Returns true even when no row matched, because the affected-row count is ignored.
	 */
	private boolean updateOrderDB() {
		boolean blnRtn = false;

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "updateOrderDB");
		}

		// DB処理
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 検索条件
			String[] conditionValues = { _Data_Orders.getOrderID() };

			ContentValues values = new ContentValues();
			values.put("ReservationKey", _Data_Orders.getReservationKey()); // 予約用キー
			values.put("IsReplied", _Data_Orders.getIsReplied()); // 返信フラグ
			values.put("ReplyDate", _Data_Orders.getReplyDate()); // 返信日時
			values.put("ModifyDate", _Data_Orders.getModifyDate()); // 更新日時
			db.update("orders", values, "OrderID = ?", conditionValues);

			blnRtn = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: updateOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			blnRtn = false;
		} finally {
			db.close();
		}

		return blnRtn;
	}

	/**
	 * Deletes the row with the current OrderID. Returns true whether or not a row existed. Like
	 * updateOrderDB, a failure to open the database propagates to the caller.
	 */
	private boolean deleteOrderDB() {
		boolean blnRtn = false;

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.warning, "deleteOrderDB");
		}

		// DB処理
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 検索条件
			String[] conditionValues = { _Data_Orders.getOrderID() };

			db.delete("orders", "OrderID = ?", conditionValues);
			blnRtn = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			blnRtn = false;
		} finally {
			db.close();
		}

		return blnRtn;
	}

	// 広告表示
	private WebView _ReplyWebView ;
	/**
	 * Loads url into the WebView inside _BaseReplyCouponAreaLayout, which must already be
	 * inflated, or findViewById has nothing to search.
	 */
	private void startReplyCouponWeb(final String url) {
		
		_ReplyWebView = (WebView) _BaseReplyCouponAreaLayout.findViewById(R.id.BaseReply_ad_web_webView);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		_ReplyWebView.setWebViewClient(new WebViewClient());
		// Together with the wide viewport, the page is laid out at its own width and zoomed out to
		// fit the view.
		_ReplyWebView.getSettings().setLoadWithOverviewMode(true);
		_ReplyWebView.getSettings().setUseWideViewPort(true);

		_ReplyWebView.getSettings().setJavaScriptEnabled(true); // JavaScriptを有効にする
		_ReplyWebView.loadUrl(url); // 開くURL

	}

}
