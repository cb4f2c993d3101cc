package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import java.util.Random;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private float MAPCALLZOOM;

	private Context _Context;

	private boolean _IsGetOneTouch;
	private LinearLayout _OneTouchOneTouch2Layout;
	private TextView _OneTouchOneTouch1TitleText;
	private ImageView _OneTouchOneTouch1IconImage;
	private TextView _OneTouchOneTouch1MeetingSpotText;
	private ImageView _OneTouchOneTouch1MeetingSpotImage;
	private TextView _OneTouchOneTouch2TitleText;
	private ImageView _OneTouchOneTouch2IconImage;
	private TextView _OneTouchOneTouch2MeetingSpotText;
	private ImageView _OneTouchOneTouch2MeetingSpotImage;

	private GoogleMap _GoogleMap;
	private View _MapView;
	private LatLng _NowViewLatLng;
	private LatLng _NowGpsLatLng;

	float _NowCameraZoom;
	private int MAPCAMERA_DURATION;

	private Dialog alert;
	private boolean _IsGetCompanies = false;
	private boolean _IsButtonLock;
	private int _OrderSheetContentsStatesNo;

	private Class_DatabaseHelper helper;

	private boolean _IsFirstReOrder;

	private Data_OneTouch _Data_OneTouch;

	private Random _Random;
	private Data_Orders _Data_Orders;

	/**
	 * Loads one-touch entries once. The loaded flag is set only when selectAll succeeds with at
	 * least one row, so an empty result is tried again on the next call. Needs _NowGpsLatLng to be
	 * set.
	 */
	private void checkOneTouch() {
		if (_IsGetOneTouch) {
			// 読込済みの場合は、何もしない
		} else {
			_Data_OneTouch = new Data_OneTouch(_Context);
			if (_Data_OneTouch.selectAll()) {
				if (_Data_OneTouch.getDataCount() > 0) {
					// Slot 2 is hidden first and shown only when a second row exists, so a single
					// entry leaves it hidden. Rows after the second fill no slot.
					_OneTouchOneTouch2Layout.setVisibility(View.GONE);
					boolean ischeck = false;

					for (int i = 0; i < _Data_OneTouch.getDataCount(); i++) {
						_Data_OneTouch.setRowIndex(i);

						// The distance is checked only for the first ONETOUCH_COUNT_LIMIET rows,
						// and only until one pickup is under 2000 as measured by Class_Hubeny.
						// That match turns one-touch mode on.
						if (ischeck == false && i < ONETOUCH_COUNT_LIMIET) {
							Class_Hubeny hubeny = new Class_Hubeny(
									_NowGpsLatLng.latitude,
									_NowGpsLatLng.longitude,
									_Data_OneTouch.getPickupLat(),
									_Data_OneTouch.getPickupLng());
							if (hubeny.getDistance() < 2000) {
								ischeck = true;
							}
						}

						if (i == 0) {
							_OneTouchOneTouch1TitleText
									.setText(_Data_OneTouch.getLabel());
							// The icon is looked up by name with a "_white" suffix. getIdentifier
							// returns 0 when no such drawable exists, which selects the fallback
							// icon.
							int iconid = getResources().getIdentifier(
									_Data_OneTouch.getImageName() + "_white",
									"drawable", getPackageName());
							if (iconid != 0) {
								_OneTouchOneTouch1IconImage
										.setImageDrawable(getResources()
												.getDrawable(iconid));
							} else {
								_OneTouchOneTouch1IconImage
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.ico_location_other_white));
							}
							// An empty drop-off prefecture means no destination. The spot views
							// become INVISIBLE, not GONE, so the row keeps its height.
							if (!_Data_OneTouch.getGetoffPrefecture().equals(
									"")) {
								String address = "";
								// With a building, the text is the building plus a space and the
								// meeting spot, e.g. "X" and "Y" give "X Y". Without one,
								// municipality, town, choume and banchi are joined with no
								// separator.
								if (!_Data_OneTouch.getGetoffBuilding().equals(
										"")) {
									address += _Data_OneTouch
											.getGetoffBuilding();
									if (!_Data_OneTouch.getGetoffMeetingSpot()
											.equals("")) {
										address += " "
												+ _Data_OneTouch
														.getGetoffMeetingSpot();
									}
								} else {
									address += _Data_OneTouch
											.getGetoffMunicipality();
									if (!_Data_OneTouch.getGetoffTown().equals(
											"")) {
										address += _Data_OneTouch
												.getGetoffTown();
									}
									if (!_Data_OneTouch.getGetoffChoume()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffChoume();
									}
									if (!_Data_OneTouch.getGetoffBanchi()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffBanchi();
									}
								}
								_OneTouchOneTouch1MeetingSpotText
										.setText(getResources()
												.getString(
														R.string.activity_onetouch_meetingspot)
												+ address);
								_OneTouchOneTouch1MeetingSpotText
										.setVisibility(View.VISIBLE);
								_OneTouchOneTouch1MeetingSpotImage
										.setVisibility(View.VISIBLE);
							} else {
								_OneTouchOneTouch1MeetingSpotText
										.setVisibility(View.INVISIBLE);
								_OneTouchOneTouch1MeetingSpotImage
										.setVisibility(View.INVISIBLE);
							}
						} else if (i == 1) {
							_OneTouchOneTouch2Layout.setVisibility(View.VISIBLE);
							_OneTouchOneTouch2TitleText
									.setText(_Data_OneTouch.getLabel());
							int iconid = getResources().getIdentifier(
									_Data_OneTouch.getImageName() + "_white",
									"drawable", getPackageName());
							if (iconid != 0) {
								_OneTouchOneTouch2IconImage
										.setImageDrawable(getResources()
												.getDrawable(iconid));
							} else {
								_OneTouchOneTouch2IconImage
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.ico_location_other_white));
							}
							if (!_Data_OneTouch.getGetoffPrefecture().equals(
									"")) {
								String address = "";
								if (!_Data_OneTouch.getGetoffBuilding().equals(
										"")) {
									address += _Data_OneTouch
											.getGetoffBuilding();
									if (!_Data_OneTouch.getGetoffMeetingSpot()
											.equals("")) {
										address += " "
												+ _Data_OneTouch
														.getGetoffMeetingSpot();
									}
								} else {
									address += _Data_OneTouch
											.getGetoffMunicipality();
									if (!_Data_OneTouch.getGetoffTown().equals(
											"")) {
										address += _Data_OneTouch
												.getGetoffTown();
									}
									if (!_Data_OneTouch.getGetoffChoume()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffChoume();
									}
									if (!_Data_OneTouch.getGetoffBanchi()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffBanchi();
									}
								}
								_OneTouchOneTouch2MeetingSpotText
										.setText(getResources()
												.getString(
														R.string.activity_onetouch_meetingspot)
												+ address);
								_OneTouchOneTouch2MeetingSpotText
										.setVisibility(View.VISIBLE);
								_OneTouchOneTouch2MeetingSpotImage
										.setVisibility(View.VISIBLE);
							} else {
								_OneTouchOneTouch2MeetingSpotText
										.setVisibility(View.INVISIBLE);
								_OneTouchOneTouch2MeetingSpotImage
										.setVisibility(View.INVISIBLE);
							}
						}
					}

					_IsGetOneTouch = true;
					if (ischeck) {
						setOneTouchMode(true);
					} else {
						setOneTouchMode(false);
					}
				}
			} else {
				// On a failed read the flag stays false, so the next call retries.
				_IsGetOneTouch = false;
				setOneTouchMode(false);
			}
		}
	}

	/**
	 * Returns true when either the GPS or the network provider is enabled. It returns false when
	 * both are off or on any exception. The warning dialog appears at most once, guarded by the
	 * GlobalTemp flag.
	 */
	private boolean chkGpsService() {
		boolean ret = false;

		try {
			String locationTitle = "";
			String locationMsg = "";
			// GPSセンサーが有効かチェック
			LocationManager nlLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			boolean isLocationGpsEnabled = nlLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isLocationNetworkEnabled = nlLocationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isLocationGpsEnabled && !isLocationNetworkEnabled) {
				locationTitle = getResources().getString(
						R.string.activity_basemap_error_notgetlocation_title);
				locationMsg = getResources()
						.getString(
								R.string.activity_basemap_error_notgetlocation_message);
			} else if (!isLocationGpsEnabled) {
				// The message differs below and from API 19 on. The title is the same.
				if (Build.VERSION.SDK_INT < 19) {
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_u19_message);
				} else if (Build.VERSION.SDK_INT >= 19) {
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_o19_message);
				}
			} else if (!isLocationNetworkEnabled) {
				// ネットワークによる位置情報が取得できない場合
				if (Build.VERSION.SDK_INT < 19) {
					// Android4.3（API18）以下
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_u19_message);
				} else if (Build.VERSION.SDK_INT >= 19) {
					// Android4.4（API19）以上
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_o19_message);
				}
			}

			// 一回しか出さない
			if (GlobalTemp().getIsShowGpsMessage() == false
					&& (!isLocationGpsEnabled || !isLocationNetworkEnabled)) {
				// GPSセンサー が有効になっていない場合、設定画面へ遷移させる
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				// The dialog cannot be cancelled, so the user must choose Settings or Cancel.
				alertDialogBuilder
						.setTitle(locationTitle)
						.setMessage(locationMsg)
						.setCancelable(false)
						.setPositiveButton(
								getResources()
										.getString(
												R.string.activity_basemap_error_notgetlocation_positive),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// 設定画面へ遷移する
										Intent callGPSSettingIntent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(callGPSSettingIntent);

									}
								});
				alertDialogBuilder.setNegativeButton(
						getResources().getString(R.string.common_dialog_cancel1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				// Any earlier dialog is dismissed so they don't stack.
				if (alert != null)
					alert.dismiss();
				alert = alertDialogBuilder.create();
				alert.show();

				GlobalTemp().setIsShowGpsMessage(true);
			}

			// GPSセンサーかネットワークセンサーが有効
			if (isLocationGpsEnabled || isLocationNetworkEnabled)
				ret = true;

		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: chkGpsService");
			Global().showLog(LogMode.error, ex.getMessage());
		}

		return ret;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// スタック処理

	// カメラを画面座標分スクロール
	private void doMoveCameraScreen(float scrollBy_X, float scrollBy_Y,
			int duration) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCameraScreen");
		}

		// A zero scroll starts no animation, so no callback fires and the stacked jobs are neither
		// run nor cleared.
		if (scrollBy_X == 0 && scrollBy_Y == 0) {
		} else {
			try {
				CameraUpdate cu = CameraUpdateFactory
						.scrollBy(scrollBy_X, scrollBy_Y);

				// A duration of 0 means MAPCAMERA_DURATION.
				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				// Map touches stay blocked until the animation ends. Both callbacks unblock. Only
				// onFinish runs the stacked jobs; onCancel discards them.
				setMapTouchBlock(0, true);
				_GoogleMap.animateCamera(cu, duration,
						new GoogleMap.CancelableCallback() {
							@Override
							public void onFinish() {
								setMapTouchBlock(
										0,
										false);
								exeStackJobs();
							}

							@Override
							public void onCancel() {
								setMapTouchBlock(
										0,
										false);
								clearStackJobs();
							}
						});
			} catch (Exception ex) {
				Global().showLog(LogMode.error,
						"* Exception: doMoveCameraScreen");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}
	}

	/**
	 * Same move, but stacked jobs are not run afterwards.
	 */
	private void doMoveCamera(double lat, double lng, float zoom, int duration) {
		doMoveCamera(lat, lng, zoom, duration, false);
	}

	// カメラを指定座標に移動
	private boolean doMoveCamera(double lat, double lng, float zoom,
			int duration, boolean dojobsafter) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCamera");
		}

		try {
			// (0,0) counts as no position. Nothing moves, and stacked jobs run at once if
			// requested.
			if (!(lat == 0 && lng == 0)) {
				// 現在の表示位置とみなす誤差の範囲
				double range = 9.999999747378752e-06;

				// Skips the move when the view is already within range of the target on both axes
				// and the zoom matches or is 0. It returns false without animating, so callers
				// must not wait for a callback. Needs _NowViewLatLng to be set.
				if (lat - range <= _NowViewLatLng.latitude
						&& _NowViewLatLng.latitude <= lat
								+ range
						&& lng - range <= _NowViewLatLng.longitude
						&& _NowViewLatLng.longitude <= lng
								+ range
						&& (zoom == _NowCameraZoom || zoom == 0)) {
					if (dojobsafter) {
						exeStackJobs();
					}
					return false;
				}

				double movelat = lat;
				double movelng = lng;

				CameraUpdate cu;
				// A zoom of 0 keeps the current zoom.
				if (zoom == 0) {
					cu = CameraUpdateFactory.newLatLng(new LatLng(movelat,
							movelng));
				} else {
					cu = CameraUpdateFactory.newLatLngZoom(new LatLng(movelat,
							movelng), zoom);
				}

				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				setMapTouchBlock(0, true);
				if (dojobsafter) {
					_GoogleMap.animateCamera(cu, duration,
							new GoogleMap.CancelableCallback() {
								@Override
								public void onFinish() {
									setMapTouchBlock(
											0,
											false);
									exeStackJobs();
								}

								@Override
								public void onCancel() {
									setMapTouchBlock(
											0,
											false);
									clearStackJobs();
								}
							});
				} else {
					_GoogleMap.animateCamera(cu, duration,
							new GoogleMap.CancelableCallback() {
								@Override
								public void onFinish() {
									setMapTouchBlock(
											0,
											false);
								}

								@Override
								public void onCancel() {
									setMapTouchBlock(
											0,
											false);
								}
							});
				}
			} else {
				if (dojobsafter) {
					exeStackJobs();
				}
				return false;
			}
			// True only when an animation was actually started.
			return true;
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doMoveCamera");
			Global().showLog(LogMode.error, ex.getMessage());
			return false;
		}
	}

	// カメラを指定座標に移動 タブの高さを考慮
	private void doMoveCameraTab(double lat, double lng, float zoom,
			int duration, int tabno) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCameraTab");
		}

		// No touch block and no stacked jobs here. (0,0) is ignored.
		if (!(lat == 0 && lng == 0)) {
			try {

				// The tab number is recorded even if the move later fails.
				_OrderSheetContentsStatesNo = tabno;

				// 画面の中央点を取得
				Point mapviewcenterpoint = new Point(_MapView.getWidth() / 2,
						_MapView.getHeight() / 4);
				// 指定された緯度経度の画面座標を取得
				Point nowviewpoint = _GoogleMap.getProjection().toScreenLocation(
						new LatLng(lat, lng));
				// 指定された緯度経度を、画面の上部に持ってくる
				LatLng reviseviewlatlng = _GoogleMap.getProjection()
						.fromScreenLocation(
								new Point(nowviewpoint.x,
										nowviewpoint.y + mapviewcenterpoint.y));

				// The new center is the point a quarter of the map height below the target, so the
				// target is drawn a quarter height above center: on an 800px map it lands at y=200
				// instead of 400. The offset is measured at the current zoom, so a different zoom
				// scales that on-screen gap.
				CameraUpdate cu;
				if (zoom == 0) {
					cu = CameraUpdateFactory.newLatLng(reviseviewlatlng);
				} else {
					cu = CameraUpdateFactory.newLatLngZoom(reviseviewlatlng,
							zoom);
				}

				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				_GoogleMap.animateCamera(cu, duration,
						new GoogleMap.CancelableCallback() {
							@Override
							public void onFinish() {
							}

							@Override
							public void onCancel() {
							}
						});

			} catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: doMoveCamera");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 再注文

	private void setReOrderCamera(LatLng latlng) {
		CameraUpdate cu;
		cu = CameraUpdateFactory.newLatLngZoom(latlng, MAPCALLZOOM);

		int duration = 100;

		// Both callbacks continue the reorder, so an interrupted animation still proceeds.
		_GoogleMap.animateCamera(cu, duration,
				new GoogleMap.CancelableCallback() {
					@Override
					public void onFinish() {
						doReOrderProcess();
					}

					@Override
					public void onCancel() {
						doReOrderProcess();
					}
				});
	}

	/**
	 * Only the first call resets the flags and opens the order sheet. Every call selects tab 1.
	 */
	private void doReOrderProcess() {
		if (_IsFirstReOrder) {
			_IsFirstReOrder = false;
			_IsGetCompanies = false;
			_IsButtonLock = false;
			clickOrderSheetButton();
		}
		clickSheetTabItemsView(R.id.BaseTabClickView1);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 注文依頼

	private void setOrderDataNetPay() {
		// A coupon is kept only for net pay.
		if (!_Data_Orders.getIsNetPay()) {
			_Data_Orders.setCouponID("");
			_Data_Orders.setCouponAmount(0);
		}
	}

	private void setConformNo() {
		// Applies only when the kana name is empty and the language is not Japanese. The building
		// is replaced by a label and a number padded to two digits: 7 gives "07", 123 gives "123".
		if (_Data_Orders.getKanaName().equals("") && !Global().getIsLanguageJp()) {
			String building = "待合:"
					+ String.format("%1$02d", random(0, 999));
			_Data_Orders.setBuilding(building);
		}
	}

	/**
	 * Returns 0 to min + max - 1. min + max must be positive, or nextInt throws.
	 */
	public int random(int min, int max) {
		_Random = new Random();
		return _Random.nextInt(min + max);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 注文回答

	// DB更新
	private void updateOrders(String orderID) {
		ContentValues val = new ContentValues();
		String whereClause;
		String[] whereArgs;

		whereClause = "OrderID = ?";
		whereArgs = new String[] { orderID };

		Class_DatabaseHelper Helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = Helper.getWritableDatabase();

		val.put("IsReplied", _Data_Orders.getIsReplied());
		// An order counts as read once either a reply or a cancel reply has arrived.
		if (_Data_Orders.getIsReplied().equals("1")) {
			val.put("IsRead", "1");
		} else if (_Data_Orders.getIsCancelReplied().equals("1")) {
			val.put("IsRead", "1");
		} else {
			val.put("IsRead", "0");
		}
		val.put("ReplyDate", Helper.getDateTime());
		val.put("ModifyDate", Helper.getDateTime());

		val.put("FoundCars", String.valueOf(_Data_Orders.getFoundCars()));
		val.put("IsCancelRequest", _Data_Orders.getIsCancelRequest());
		val.put("IsCanceling", _Data_Orders.getIsCanceling());
		val.put("IsCancelReplied", _Data_Orders.getIsCancelReplied());
		val.put("IsCanceled", _Data_Orders.getIsCanceled());
		val.put("CancelingDate", _Data_Orders.getCancelingDate());
		val.put("CancelRepliedDate", _Data_Orders.getCancelRepliedDate());

		val.put("IsProcessing", _Data_Orders.getIsProcessing()); // 処理フラグを更新

		int resultcount = 0;
		try {
			resultcount = db.update("orders", val, whereClause, whereArgs);
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: updateOrders");
			Global().showLog(LogMode.error, ex.getMessage());
		} finally {
			db.close();
			Helper.close();
		}

		if (resultcount == -1) {
			Global().showLog(LogMode.error,
					"同期に失敗しました "
							+ "ローカルデータベースにご注文の回答データを保存できませんでした。");
		}
	}

	// DBへ削除書き込み
	private void deleteReply(String orderID) {
		String whereClause;
		String[] whereArgs;

		whereClause = "OrderID = ?";
		whereArgs = new String[] { orderID };

		Class_DatabaseHelper Helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = Helper.getWritableDatabase();

		int resultcount = 0;
		try {
			// Removes every reply row for this order.
			resultcount = db.delete("replies", whereClause, whereArgs);
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: deleteReply");
			Global().showLog(LogMode.error, ex.getMessage());
		} finally {
			db.close();
			Helper.close();
		}

		if (resultcount == -1) {
			Global().showLog(LogMode.error, "* ret == -1: deleteReply");
		}
	}

	// 優先会社データ取得
	private int selectDbPriorityCompanyId() {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "insertPriorityDB");
		}

		Cursor c = null;

		// Uses the shared helper and closes the database afterwards.
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			final String sql = "Select AreaCode,CompanyID From priority Where AreaCode = ?";
			c = db.rawQuery(sql,
					new String[] { _Data_Orders.getCompanyAreaCode() });

			// Duplicate area rows use the first. The method returns 0 when there is no row, on a
			// non-numeric ID, or on any error.
			if (c.getCount() > 0) {
				c.moveToFirst();
				String companyid = c.getString(1);
				return Integer.parseInt(companyid);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: selectPriorityDB");
			Global().showLog(LogMode.error, e.getMessage());
		} finally {
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
		return 0;
	}

	// DBへINSERT
	private long insertPriorityDB() {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "insertPriorityDB");
		}

		// Returns the new row id, or -1 when insert fails. It returns 0 when opening the database
		// or building the values throws, e.g. a non-numeric company ID.
		long ret = -1;

		try {
			// This also stamps the order date as a side effect.
			_Data_Orders.setOrderDate(helper.getDateTime());

			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AreaCode", _Data_Orders.getCompanyAreaCode());
			values.put("CompanyID", Integer.valueOf(_Data_Orders.getCompanyID()));

			try {
				ret = db.insert("priority", null, values);
			} catch (Exception ex) {
				Global()
						.showLog(LogMode.error, "* Exception: insertPriorityDB");
				Global().showLog(LogMode.error, ex.getMessage());
			} finally {
				// DB解放
				db.close();
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: insertPriorityDB");
			Global().showLog(LogMode.error, e.getMessage());
			ret = 0;
		}

		return ret;
	}

}
