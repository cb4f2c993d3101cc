package jp.co.fenbevo.taxicall;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;

public class Activity_BaseMap extends Base_ActivityV2
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = Activity_BaseMap.class.getSimpleName();
	/**
	 * Shared by all instances and passed to requestLocationUpdates in onConnected. Fixes come
	 * about every 10000 ms, but can arrive as often as every 16 ms when other clients get fixes
	 * sooner, so the listener must cope with bursts.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()

			// 10秒間隔
			.setInterval(10000)

			// 最短で16ミリ秒間隔
			.setFastestInterval(16)

			// 精度は最高
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	private Data_Orders _Data_Orders;
	private Data_Companies _Data_Companies;
	private Data_Coupon _Data_Coupon;

	private String[] _AgreementArray;
	private String[] _carTypeArray;
	private String[] _carsArray;
	private String[] _carsValueArray;
	private String[] _dateArray;
	private String[] _dateValueArray;
	private String[] _instructionsArray;

	// WaitTimeArray
	private String[] _CanWaitMinutesArray;
	private String[] _CanWaitMinutesValueArray;



	// AsyncTask
	orderPrepareTask taskOrderPrepare;
	private boolean _IsGetCompanies = false;


	private LinearLayout _OrderFooterMenuButtonLayout;
	private LinearLayout _OrderFooterLocationButtonLayout;
	private Class_SlidingUpPanelLayout _SlidingLayout;

	private String _KanaName = "";
	private String _Telephone = "";

	// FlatRate
	private boolean _IsFlatRate = false;
	private boolean _IsFlightInput = false;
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



	// NetPay
	private String _CardNumberFull;
	private String _CardNumberX;
	private boolean _IsGetNetpayInfo = false;

	private int MAPCAMERA_DURATION;

private GoogleApiClient _LocationClient;
	private FusedLocationProviderApi _FusedLocationProviderApi;

	private boolean _IsReOrder;
	float _NowCameraZoom;
	private boolean _IsFirstReOrder;
	private boolean _IsGoldRank;


	// Reset
	private boolean _IsResetMap;

	private final LocationListener _LocationListener;


	/**
	 * Routes each returned request code to its handler. Any exception is caught and only its
	 * message is logged, so a branch that throws midway leaves the order partly updated and the
	 * user sees nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			Global().showLog(Class_Global.LogMode.debag, "onActivityResult", true);

			if (requestCode == 1011) {

				if (resultCode == RESULT_OK) {
					setDisplay();
				}

			}
			// 下車地設定
			else if (requestCode == 1051) {

				// An "AllReset" extra takes priority over the result code: everything is cleared
				// even when the result is not RESULT_OK. A missing intent or bundle counts as
				// false.
				boolean _IsAllReset = false;

				if (intent != null) {
					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {
						_IsAllReset = _Bundle.getBoolean("AllReset");
					}
				}

				if (_IsAllReset) {

					resetBaseMapActivityAll();

					_IsResetMap = true;

				} else {

					if (resultCode == RESULT_OK) {

						// The drop-off values are read from Global, not from the returned intent,
						// so the called screen must store them there before it finishes.
						_Data_Orders.setDestGlobalLat(Global().getGetoffLat());
						_Data_Orders.setDestGlobalLng(Global().getGetoffLng());
						_Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
						_Data_Orders.setDestCity(Global().getGetoffMunicipality());
						_Data_Orders.setDestTown(Global().getGetoffTown());
						_Data_Orders.setDestChoume(Global().getGetoffChoume());
						_Data_Orders.setDestBanchi(Global().getGetoffBanchi());
						_Data_Orders.setDestGou(Global().getGetoffGou());
						_Data_Orders.setDestBuilding(Global().getGetoffBuilding());
						_Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());

						// A latitude or longitude of exactly 0.0 means no drop-off. In that case
						// the pin is removed and the camera goes back to the pickup point.
						if (_Data_Orders.getDestGlobalLat() != 0.0d && _Data_Orders.getDestGlobalLng() != 0.0d) {

							setCenterPinMarker("GETOFF", getCenterPinMarkerID("GETOFF", _IsGoldRank),
									_Data_Orders.getDestGlobalLat(),
									_Data_Orders.getDestGlobalLng());

							doMoveCameraTab(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng(), _NowCameraZoom,
									MAPCAMERA_DURATION, getSheetTabNo());

						} else {

							// 下車ピン削除
							removeCenterPinMarker("GETOFF");

							doMoveCameraTab(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), _NowCameraZoom,
									MAPCAMERA_DURATION, getSheetTabNo());

						}

						setDisplay();

					}

				}

			}
			// 再注文
			else if (requestCode == 3001) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// Both flags are read only when extras exist. Otherwise they keep their
						// earlier values.
						_IsFlatRate = _Bundle.getBoolean("IsFlatRate", false);

						_IsReOrder = _Bundle.getBoolean("IsReOrder", false);

						if (_IsReOrder) {
							_IsFirstReOrder = true;
						}

					}


					// 定額で再注文
					if (_IsFlatRate && _IsReOrder) {

						Intent _Intent = new Intent(getApplicationContext(), Activity_FlatRate.class);

						_Intent.putExtra("IsReOrder", true);
						_Intent.putExtra("IsFlightInput", Global().getIsFlightInput());

						startActivityForResult(_Intent, 1061);

					}
					// 一般で前回注文
					else if (_IsReOrder) {

						// 地図タッチブロック
						setMapTouchBlock(1, true);

						// Rebuilds the order from the pickup, company, vehicle and wait choices
						// cached in Global from the previous order.
						_Data_Orders.setGlobalLat(Global().getPickupLat());
						_Data_Orders.setGlobalLng(Global().getPickupLng());
						_Data_Orders.setPrefecture(Global().getPickupPrefecture());
						_Data_Orders.setCity(Global().getPickupMunicipality());
						_Data_Orders.setTown(Global().getPickupTown());
						_Data_Orders.setChoume(Global().getPickupChoume());
						_Data_Orders.setBanchi(Global().getPickupBanchi());
						_Data_Orders.setGou(Global().getPickupGou());
						_Data_Orders.setBuilding(Global().getPickupBuilding());
						_Data_Orders.setMeetingSpot(Global().getPickupMeetingSpot());
						_Data_Orders.setCompanyID(Global().getCompanyID());
						_Data_Orders.setCars(String.valueOf(Global().getCacheCars()));
						_Data_Orders.setCarType(Global().getCacheCarType());
						_Data_Orders.setCanWaitMinutes(Global().getCacheWaitMinutes());
						_Data_Orders.setIsShowNetPay(Global().getIsCacheShowNetPay());

						// Net pay is restored only for a signed-in user whose cached order used
						// it. Otherwise all net-pay fields are cleared.
						if (Global().getIsSignin() && Global().getIsCacheNetPay()) { // ネット決済ユーザーの場合

							_Data_Orders.setIsNetPay(true);
							_Data_Orders.setNetPayType(Global().getCacheNetPayType());

							// クレカ
							if (_Data_Orders.getNetPayType().equals("ca")) {

								_Data_Orders.setOpenID("");
								_Data_Orders.setNetPayCustomerName(Global().getCustomerName());

								// The card is picked in this order: the cached card from the last
								// order, then the default card, then the first registered card
								// (index 0). If all three are empty, net pay is switched off and
								// the card fields are blanked.
								String cardid = "";

								// キャッシュにあるか
								if (!Global().getCacheCreditExpirationID().equals("")) {

									cardid = Global().getCacheCreditExpirationID();

								} else {	// デフォルトがあればそれ、無ければ１枚めの登録カード

									if (!Global().getDefaultNetPayCardID().equals("")) {

										cardid = Global().getDefaultNetPayCardID();
									} else {

										if (!Global().getCardID(0).equals("")) {

											cardid = Global().getCardID(0);
										}

									}

								}

								if (!cardid.equals("")) {

									_Data_Orders.setCreditExpirationID(cardid);
									_Data_Orders.setNetPayCardImageName(Class_Utility.getCardTypeValue(changeCardID2Number(cardid)));
									_Data_Orders.setNetPayUnder4CardNum(Class_Utility.changeCardNumberUnder4(changeCardID2Number(cardid)));

								} else {

									_Data_Orders.setIsNetPay(false);
									_Data_Orders.setNetPayType("");
									_Data_Orders.setCreditExpirationID("");
									_Data_Orders.setNetPayCardImageName("");
									_Data_Orders.setNetPayUnder4CardNum("");

								}

							}
							// au
							else if (_Data_Orders.getNetPayType().equals("au")) {

								_Data_Orders.setOpenID(Global().getAuOpenID());

							}
							// Yahoo
							else if (_Data_Orders.getNetPayType().equals("ya")) {

								// For Yahoo the pay code and order IDs start blank. The 2111
								// branch fills them from Global once that flow returns OK.
								_Data_Orders.setPayCode("");
								_Data_Orders.setYahooOrderID("");
								_Data_Orders.setNetPayOrderID("");

							}
							// Docomo
							else if (_Data_Orders.getNetPayType().equals("do")) {

								_Data_Orders.setOpenID(Global().getDocomoOpenID());
								_Data_Orders.setPayCode("");
								_Data_Orders.setNetPayOrderID("");

							}

						} else {

							setDataOrdersIsNetPayClear();


						}


						_Data_Orders.setTelephone(Global().getCacheTelephone());
						_Data_Orders.setKanaName(Global().getCacheName());

						// The drop-off is kept only when both coordinates are non-zero. Otherwise
						// every drop-off field is blanked and the pin is removed, so no
						// destination from an earlier order remains.
						if (Global().getGetoffLat() != 0.0d && Global().getGetoffLng() != 0.0d) { // 下車に有効な位置情報があれば

							_Data_Orders.setDestGlobalLat(Global().getGetoffLat());
							_Data_Orders.setDestGlobalLng(Global().getGetoffLng());
							_Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
							_Data_Orders.setDestCity(Global().getGetoffMunicipality());
							_Data_Orders.setDestTown(Global().getGetoffTown());
							_Data_Orders.setDestChoume(Global().getGetoffChoume());
							_Data_Orders.setDestBanchi(Global().getGetoffBanchi());
							_Data_Orders.setDestGou(Global().getGetoffGou());
							_Data_Orders.setDestBuilding(Global().getGetoffBuilding());
							_Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());

						} else {

							_Data_Orders.setDestGlobalLat(0.0d);
							_Data_Orders.setDestGlobalLng(0.0d);
							_Data_Orders.setDestPrefecture("");
							_Data_Orders.setDestCity("");
							_Data_Orders.setDestTown("");
							_Data_Orders.setDestChoume("");
							_Data_Orders.setDestBanchi("");
							_Data_Orders.setDestGou("");
							_Data_Orders.setDestBuilding("");
							_Data_Orders.setDestMeetingSpot("");

							// 下車ピン削除
							removeCenterPinMarker("GETOFF");

						}

					}
				}
			}
			// 注文機能
			else if (requestCode == 1002) {

				// Only a result other than RESULT_OK acts here. RESULT_OK leaves the screen as it
				// is.
				if (resultCode != RESULT_OK) {

					resetShadow();

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {
						_IsFlatRate = _Bundle.getBoolean("IsFlatRate", false);
					}

					// For a flat-rate order this screen also finishes with RESULT_OK and passes
					// control back to its caller instead of resetting.
					if (_IsFlatRate) {

						setResult(RESULT_OK);
						finish();

					} else {

						// リセット
						_IsResetMap = true;

						resetBeseMapActivityMemory();	// フラットレートの情報もクリアされる
						setMapCameraInitPosition();

						// 有効ボタンの更新
						setPickupFooterButtonEnable(true);
						_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
						_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);

					}

				}
			}
			// フラットレート注文機能
			else if (requestCode == 1061) {

				// リセット
				resetBeseMapActivityMemory();	// フラットレートの情報もクリアされる

				setMapCameraInitPosition();

				// 有効ボタンの更新
				setPickupFooterButtonEnable(true);

				resetShadow();

				_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
				_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);

			}
			else if (requestCode == 5011) {

				// 影非表示
				resetShadow();

				// データクリア
				resetBeseMapActivityMemory();

				// シートタブリセット
				clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 作成済みフラグクリア
				_IsGetCompanies = false;

				// ネット決済ユーザー
				if (Global().getIsSignin()) {

					// ネット決済ユーザー情報を取得
					authNetpayTask taskauthnetpay = new authNetpayTask();
					// This is a check-only run. It is started on the thread pool so it does not
					// queue behind other AsyncTasks on the default serial executor.
					taskauthnetpay.setIsCheckOnly(true);
					taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}

			}
			else if (requestCode == 6101) {

				// 影非表示
				resetShadow();

				// データクリア
				resetBeseMapActivityMemory();

				// シートタブリセット
				clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 作成済みフラグクリア
				_IsGetCompanies = false;

				// ネット決済ユーザー
				if (Global().getIsSignin()) {

					// ネット決済ユーザー情報を取得
					authNetpayTask taskauthnetpay = new authNetpayTask();
					taskauthnetpay.setIsCheckOnly(true);
					taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}

			}
			// 位置情報有効
			else if (requestCode == 4001) {

				resetShadow();

				clickMapNowLocationButton();

			}
			// ネット決済方法選択
			else if (requestCode == 2031) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// A missing "IsNetPay" extra reads as false.
						_Data_Orders.setIsNetPay(_Bundle.getBoolean("IsNetPay"));
						_Data_Orders.setNetPayType(_Bundle.getString("NetPayMethod"));

						if (_Data_Orders.getIsNetPay()) {

							// お客様名
							_Data_Orders.setNetPayCustomerName(Global().getCustomerName());

							// クレカ
							if (_Data_Orders.getNetPayType().equals("ca")) {

								// The full card number stays in this activity. The order only gets
								// the last-4 form and the card-type image name.
								_CardNumberFull = _Bundle.getString("CardNumber");
								_CardNumberX = changeCardNumberValue(_CardNumberFull);
								_Data_Orders.setNetPayUnder4CardNum(changeCardNumberUnder4(_CardNumberFull));
								_Data_Orders.setNetPayCardImageName(Class_Utility.getCardTypeValue(_CardNumberFull));

								// カード有効セット
								String cardid = _Bundle.getString("ExpirationID");

								// With no "ExpirationID" extra, any earlier card ID stays in the
								// order.
								if (cardid != null) {

									_Data_Orders.setCreditExpirationID(cardid);

								}

								// Set only for the four known methods. Any other method leaves
								// this flag unchanged.
								_IsGetNetpayInfo = true;

							}
							// au
							else if (_Data_Orders.getNetPayType().equals("au")) {

								_Data_Orders.setOpenID(_Bundle.getString("OpenID"));
								_IsGetNetpayInfo = true;

							}
							// Yahoo
							else if (_Data_Orders.getNetPayType().equals("ya")) {

								_IsGetNetpayInfo = true;

							}
							// Docomo
							else if (_Data_Orders.getNetPayType().equals("do")) {

								_Data_Orders.setOpenID(_Bundle.getString("OpenID"));
								_IsGetNetpayInfo = true;

							}


						}


					}

				}

			}
			// クーポン
			else if (requestCode == 6001) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// Only "SELECT" mode changes the coupon. The coupon is cleared first so no
						// field of an earlier coupon survives.
						if (_Bundle.getString("Mode").equals("SELECT")) {

							_Data_Coupon.clearData();

							_Data_Coupon.setCouponID(_Bundle.getString("CouponID"));
							_Data_Coupon.setAmount(_Bundle.getInt("CouponAmount"));
							_Data_Coupon.setCampaignName(_Bundle.getString("CouponName"));
							_Data_Coupon.setUrl(_Bundle.getString("Url"));
							_Data_Coupon.setMovieUrl(_Bundle.getString("MovieUrl"));
							_Data_Coupon.setMovieMessage(_Bundle.getString("MovieMessage"));
							_Data_Coupon.setPreviewTime(_Bundle.getInt("PreviewTime"));

							// The order takes the coupon only when its ID is non-empty.
							if (!_Data_Coupon.getCouponID().equals("")) {

								_Data_Orders.setCouponID(_Bundle.getString("CouponID"));
								_Data_Orders.setCouponAmount(_Bundle.getInt("CouponAmount"));

							}

						}

					}
				}

			}
			// au
			else if (requestCode == 2101) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						// The au, Yahoo and Docomo branches follow one pattern. Any "FromPage"
						// value means the flow ended early, and only the error value shows a
						// dialog. No value means success, and the order goes ahead as one-touch or
						// as the normal order flow.
						String _aufrompage = _Bundle.getString("auFromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("au_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {
								doOrderMotion();
							}

						}

					}

				} else {

					// When the au screen does not return OK, one-touch mode is dropped and the
					// order sheet is shown again.
					Global().setIsOneTouchOrder(false);

					clickOrderSheetButton();
				}
			}
			// Yahoo
			else if (requestCode == 2111) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						String _aufrompage = _Bundle.getString("FromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("ya_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							// Payment details are read from Global, which the Yahoo screen fills
							// before it finishes.
							_Data_Orders.setMemberName(Global().getMemberName());
							_Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
							_Data_Orders.setPayCode(Global().getPayCode());
							_Data_Orders.setYahooOrderID(Global().getYahooOrderID());

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {

								_SlidingLayout.collapsePane();

								doOrderMotion();
							}

						}

					}
				}
			}
			// Docomo
			else if (requestCode == 2121) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						String _aufrompage = _Bundle.getString("FromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("do_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							_Data_Orders.setMemberName(Global().getMemberName());
							_Data_Orders.setOpenID(Global().getDocomoOpenID());
							_Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
							_Data_Orders.setPayCode(Global().getPayCode());

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {

								_SlidingLayout.collapsePane();

								doOrderMotion();
							}

						}

					}
				}
			}


		} catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Clears memory right away, then clears local stored data on a background thread.
	 */
	private void resetBaseMapActivityAll() {

		// メモリーリセット
		resetBeseMapActivityMemory();

		// ローカル情報リセット
		AllResetTask taskAllReset = new AllResetTask();
		taskAllReset.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Clears this screen's order state and the stored preferences, flat-rate ones included. The
	 * customer's name and telephone are kept.
	 */
	private void resetBeseMapActivityMemory() {
		// キャッシュクリア
		_IsFlatRate = false;
		_IsReOrder = false;

		if (_Data_Orders != null) {
			_Data_Orders.clearData();
		}

		if (_Data_Companies != null) {
			_Data_Companies.clearData();
		}

		if (_Data_Coupon != null) {
			_Data_Coupon.clearData();
		}


		if (taskOrderPrepare != null) {
			taskOrderPrepare = null;
		}

		Global().clearMapPreferences();
		Global().clearPickupPreferences();
		Global().clearGetoffPreferences();
		Global().clearTempPreferences();
		Global().clearCompanyPreferences();
		Global().clearFavoritePreferences();
		Global().clearFlateRatePreferences();

		// Name and telephone are written after all the clears above, into both the cache and the
		// order, so they survive the reset.
		Global().setCacheName(_KanaName);
		_Data_Orders.setKanaName(_KanaName);

		Global().setCacheTelephone(_Telephone);
		_Data_Orders.setTelephone(_Telephone);

		resetLocalReset();
		setDataOrdersInit();
		setReplySuggestEnable(false, false);
		setOrderReplyMode(false);
		clearMapTouchBlock();

	}

	/**
	 * Resets the flat-rate values to empty or 0 and drops every option array.
	 */
	private void resetLocalReset() {

		// ローカル変数初期化
		_IsFlatRate = false;
		_IsFlightInput = false;
		_AirportCode = "";
		_AirportName = "";
		_FlatrateReserveDate = "";
		_FlatrateReserveTime = "";
		_FlatrateCourse = "";
		_FlatRateType = "";
		_FlatrateBuildingID = 0;
		_FlatrateMeetingSpotID = 0;
		_FlatRateFlightNumber = "";
		_FlatRateFlightTime = "";
		_FlatratePrefecture = "";
		_FlatrateCity = "";
		_FlatrateTown = "";


		_carTypeArray = null;
		_carsArray = null;
		_carsValueArray = null;
		_AgreementArray = null;
		_instructionsArray = null;
		_CanWaitMinutesArray = null;
		_CanWaitMinutesValueArray = null;
		_dateArray = null;
		_dateValueArray = null;

	}

	private void resetShadow() {
		// 影非表示
		setShadowType(0);
		setSpotlightState(0);
	}

	@Override
	public void onConnected(Bundle bundle) {
		Logger.v(TAG, "onConnected");

		// 位置情報まち受け開始
		_FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);

	}

	@Override
	public void onConnectionSuspended(int cause) {

		Logger.v(TAG, "onConnectionSuspended:"+cause);

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		Logger.v(TAG, "onConnectionFailed");

	}

}
