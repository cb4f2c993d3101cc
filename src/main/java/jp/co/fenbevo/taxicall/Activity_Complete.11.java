package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_Reply;

public class Activity_Complete extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleMap _GoogleMap = null;

	// 配車位置マーカー
	private Marker _Car1Marker = null;
	private Marker _Car2Marker = null;
	private Marker _Car3Marker = null;
	private Marker _Car4Marker = null;
	private Marker _Car5Marker = null;
	private Marker _Car6Marker = null;
	private Marker _Car7Marker = null;
	private Marker _Car8Marker = null;
	private Marker _Car9Marker = null;

	private TextView _NoticeText;
	private LinearLayout _ReserveLayout;
	private TextView _ReserveDetailText;

	private Data_Orders _Data_Orders;
	private Class_DatabaseHelper helper;

	public class MovingTask extends AsyncTask<String, Integer, Boolean> {
		private String _OrderID;

		private int _CompanyID;

		private int _count = 0;

		private Data_Moving _Data_Moving = null;

		public void setOrderID(String value) {
			_OrderID = value;
		}

		public void setCompanyID(int value) {
			_CompanyID = value;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "MovingTask.OnPerExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... param) {

			Global().showLog(LogMode.debag, "MovingTask.doInBackground", true);

			boolean ret = false;
			try {
				// No positions are fetched for a cancelled or cancelling order. ret stays false,
				// so onPostExecute draws nothing and no IntervalTask is scheduled, which stops the
				// refresh cycle.
				if (!(_Data_Orders.getIsCanceled().equals("1")|| _Data_Orders.getIsCanceling().equals("1"))) {
					_Data_Moving = new Data_Moving(Activity_Complete.this);
					_Data_Moving.clearData();


                    Global().showLog(LogMode.debag, "MovingTask CompanyID=" + String.valueOf(_CompanyID), true);
                    Global().showLog(LogMode.debag, "MovingTask OrderID=" + _OrderID, true);

					ret = _Data_Moving.getData(_CompanyID, _OrderID);

					if (ret) {
						_count = _Data_Moving.getDataCount();
					} else {
						_count = 0;
					}

					Global().showLog(LogMode.warning, "MovingTask count=" + String.valueOf(_count), true);
				}
			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: MovingTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "MovingTask.onPostExecute");
			try {

				// Redraws only when rows were actually fetched. Otherwise the existing markers and
				// polylines remain.
				if (_count > 0 && result) {

					removePolyline();

					double farDistance = 0;
					double carlat = 0;
					double carlng = 0;

					for (int i = 0; i < _count; i++) {

						_Data_Moving.setRowIndex(i);

						// ねんのためもう一度距離測定
						Class_Hubeny hubeny = new Class_Hubeny(_Data_Orders
								.getGlobalLat(), _Data_Orders.getGlobalLng(),
								_Data_Moving.getGlobalLat(),
								_Data_Moving.getGlobalLng());
						double km = hubeny.getDistance();
						// Vibrates once for every car within 500 of the order point, so two nearby
						// cars give two vibrations per refresh.
						if (km <= 500) {
							Vibrate(); // バイブレーション震える
						}

						// 最も遠いタクシーを記録
						if (farDistance < km) {
							// Only a distance strictly above the previous maximum is recorded. If
							// every car is at distance 0, carlat and carlng stay 0.
							farDistance = km;
							carlat = _Data_Moving.getGlobalLat();
							carlng = _Data_Moving.getGlobalLng();
						}

						BitmapDescriptorFactory.fromResource(R.drawable.pin_here);
						String carimage = _Data_Moving.getCarImage();
						String direction = _Data_Moving.getDirection();

						// VIPタイプの配車には専用アイコン反映
						if (!_Data_Orders.getVipType().equals("")) {
							// Replaces the car image with the VIP type when that type appears in
							// CARGROUP_TOLL. If the type appears more than once, the last match
							// wins.
							for (int j = 0; j < CARGROUP_TOLL.length; j++) {
								if (_Data_Orders.getVipType().equals(
										CARGROUP_TOLL[j])) {
									carimage = CARGROUP_TOLL[j];
								}
							}
						}

						// The drawable must exist as "car_" plus the image name. Otherwise
						// decoding gives no bitmap, and the exception ends drawing for this
						// refresh.
						int taxiiconid = getResources().getIdentifier("car_" + carimage, "drawable", getPackageName());
						Bitmap bmpCarImage = BitmapFactory.decodeResource(getResources(), taxiiconid);
						// Scales the icon to 40 percent. For example, a 100x60 bitmap becomes
						// 40x24.
						BitmapDescriptor localImg1 = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmpCarImage, (int) (bmpCarImage.getWidth() * 0.4f), (int) (bmpCarImage.getHeight() * 0.4f), false));

						MarkerOptions options2 = new MarkerOptions();
						options2.position(new LatLng(_Data_Moving.getGlobalLat(), _Data_Moving.getGlobalLng()));
						options2.title(_Data_Moving.getRadioNumber());
						Global().showLog(LogMode.debag, "Moving.RadioNumber=" + _Data_Moving.getRadioNumber(), true);
						options2.flat(true); // マップの回転を解除しても、地図に対して固定
						options2.anchor(0.5f, 0.5f);
						// Maps the eight compass points to degrees in steps of 45. Any other value
						// points north.
						if (direction.equals("N")) {
							options2.rotation(0);
						} else if (direction.equals("NE")) {
							options2.rotation(45);
						} else if (direction.equals("E")) {
							options2.rotation(90);
						} else if (direction.equals("SE")) {
							options2.rotation(135);
						} else if (direction.equals("S")) {
							options2.rotation(180);
						} else if (direction.equals("SW")) {
							options2.rotation(225);
						} else if (direction.equals("W")) {
							options2.rotation(270);
						} else if (direction.equals("NW")) {
							options2.rotation(315);
						} else {
							options2.rotation(0);
						}
						options2.icon(localImg1);

						// Only rows 0 to 8 get a marker. Later rows still get a polyline.
						switch (i) {
						case 0:
							// Removes the previous marker in this slot so each slot shows only the
							// latest position.
							if (_Car1Marker != null) {
								_Car1Marker.remove();
							}
							_Car1Marker = _GoogleMap.addMarker(options2);
							break;
						case 1:
							if (_Car2Marker != null) {
								_Car2Marker.remove();
							}
							_Car2Marker = _GoogleMap.addMarker(options2);
							break;
						case 2:
							if (_Car3Marker != null) {
								_Car3Marker.remove();
							}
							_Car3Marker = _GoogleMap.addMarker(options2);
							break;
						case 3:
							if (_Car4Marker != null) {
								_Car4Marker.remove();
							}
							_Car4Marker = _GoogleMap.addMarker(options2);
							break;
						case 4:
							if (_Car5Marker != null) {
								_Car5Marker.remove();
							}
							_Car5Marker = _GoogleMap.addMarker(options2);
							break;
						case 5:
							if (_Car6Marker != null) {
								_Car6Marker.remove();
							}
							_Car6Marker = _GoogleMap.addMarker(options2);
							break;
						case 6:
							if (_Car7Marker != null) {
								_Car7Marker.remove();
							}
							_Car7Marker = _GoogleMap.addMarker(options2);
							break;
						case 7:
							if (_Car8Marker != null) {
								_Car8Marker.remove();
							}
							_Car8Marker = _GoogleMap.addMarker(options2);
							break;
						case 8:
							if (_Car9Marker != null) {
								_Car9Marker.remove();
							}
							_Car9Marker = _GoogleMap.addMarker(options2);
							break;
						}

						setPolyline(_Data_Orders.getGlobalLat(),
								_Data_Orders.getGlobalLng(),
								_Data_Moving.getGlobalLat(),
								_Data_Moving.getGlobalLng(), i + 1);
					}

					// 配車を含むスクリーンサイズ
					double beforelat, beforelng;
					double diagonallat, diagonallng;

					// 現在地・配車県の方が大きいか判断
					if (_Data_Orders.getGlobalLat() > carlat) {
						// Mirrors the farthest car through the order point so the fitted area is
						// centred on the order. For example, order lat 35.0 and car lat 35.2 give
						// a diagonal lat of 34.8.
						beforelat = _Data_Orders.getGlobalLat() - carlat;
						diagonallat = _Data_Orders.getGlobalLat() + beforelat;
					} else {
						beforelat = carlat - _Data_Orders.getGlobalLat();
						diagonallat = _Data_Orders.getGlobalLat() - beforelat;
					}

					if (_Data_Orders.getGlobalLng() > carlng) {
						beforelng = _Data_Orders.getGlobalLng() - carlng;
						diagonallng = _Data_Orders.getGlobalLng() + beforelng;
					} else {
						beforelng = carlng - _Data_Orders.getGlobalLng();
						diagonallng = _Data_Orders.getGlobalLng() - beforelng;
					}

					if (!isCancelled()) {
						setMovingFit(carlat, carlng, diagonallat, diagonallng);
					}

					// Schedules the next refresh. Refreshing continues until the task is cancelled
					// or a fetch returns no rows.
					if (!isCancelled()) {
						// もう一度動かす
						IntervalTask taskInterval = new IntervalTask();
						taskInterval.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: MovingTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected void onCancelled() {
			Global().showLog(LogMode.warning, "MovingTask.onCancelled", true);
		}
	}

	public class OrderSheetMoveTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "OrderSheetMoveTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... param) {
			Global().showLog(LogMode.debag,	"OrderSheetMoveTask.doInBackground", true);
			boolean ret = false;

			try {
				// There is no background work here. The task only defers the sheet change to
				// onPostExecute on the UI thread.
				ret = true;
			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: OrderSheetMoveTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "OrderSheetMoveTask.onPostExecute", true);
			try {
				// 画面の表示を切り替える
				setOrderSheetHalf();

				// The sheet is switched to half size before it is anchored.
				setSlidePositionAnchored();

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: OrderSheetMoveTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}
	}

	class HttpReplyTask extends AsyncTask<String, Void, Boolean> {
		public ProgressDialog _progressdialog;

		private String _orderid;

		private boolean _isshownotcancelalert = false;

		private boolean _isunconditionalnotfound = false;

		public HttpReplyTask(String orderid) {
			_orderid = orderid;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "HttpReplyTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			Global().showLog(LogMode.debag, "OrderReplyTask.doInBackground", true);
			boolean ret = true, isreply = false;
			try {

				// Polls the server about every 10 seconds until a reply is handled. Cancelling the
				// task ends the loop with true, but onPostExecute is then skipped because the task
				// is cancelled.
				while (!isreply) {
					if (isCancelled()) {
						return true;
					}

					Http_Reply httpreply = new Http_Reply(Activity_Complete.this);
					ret = httpreply.getReply(_orderid);
					if (!ret) {
						return false;
					}

					String httporderid = httpreply.getOrderID();

					_Data_Orders.setIsProcessing(httpreply.getIsProcessing());
					_Data_Orders.setIsReplied(httpreply.getIsReplied());
					_Data_Orders.setFoundCars(httpreply.getFoundCars());
					// Clears the app-call state once at least one car has been found.
					if (Global().getIsAppCall() && _Data_Orders.getFoundCars() != 0) {
						Global().setIsAppCall(false);
						Global().setCallAppName("");
					}

					// キャンセル関連
					_Data_Orders.setIsCanceling(httpreply.getIsCanceling());
					_Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
					_Data_Orders.setIsCanceled(httpreply.getIsCanceled());
					_Data_Orders.setCancelingDate(httpreply.getCancelingDate());
					_Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

					// キャンセル依頼レコードが返された場合、キャンセル返答があるかチェック
					if (_Data_Orders.getIsCancelRequest().equals("1") && httpreply.getIsCancelReplied().equals("1")) {
						// キャンセル返答あり
						if (httpreply.getIsCanceled().equals("0")) {
							// キャンセル無効の場合は警告表示
							_isshownotcancelalert = true;

							// キャンセル不可だったので解除
							_Data_Orders.setIsCancelRequest("0");

							// The cancel request was refused. The request flag is reset so later
							// polls treat the order as normal, and the alert flag records the
							// refusal.
							return false;
						} else {
							// The cancel was accepted, so the order is marked as replied to end
							// waiting.
							_Data_Orders.setIsReplied("1");
							return true;
						}
					} else {
						// キャンセル依頼送信前と同じＯｒｄｅｒＩＤの場合
						if (_orderid.equals(httporderid)) {
							if (_Data_Orders.getIsReplied().equals("1")) {
								// 配車結果受信・反映
								Data_Replies data = new Data_Replies(Activity_Complete.this);
								// Deletes every stored reply for this order before inserting, so
								// rows from earlier polls never mix with the current set.
								data.setDataList(httpreply.getDataReplies());

								// ローカルの当該オーダーIDデータを過去分含めすべて削除
								deleteReply(_orderid);

								// カウント数分ループ（サーバーから返されたレプライごとに）
								for (int i = 0; i < httpreply.getDataCount(); i++) {

									// Opens a helper per reply row and closes it in the finally
									// block, so each row is inserted on its own connection.
									Class_DatabaseHelper helper = new Class_DatabaseHelper(Activity_Complete.this);
									SQLiteDatabase db = helper.getWritableDatabase();
									data.setRowIndex(i); // 配列のｉ番目指定

									// 一気にインサート
									ContentValues values = new ContentValues();
									values.put("OrderID", _orderid);
									values.put("ReplyID", data.getReplyID());
									values.put("IsFail", data.getIsFail());
									values.put("FailureReason", data.getFailureReason());
									values.put("RadioNumber", data.getRadioNumber());
									values.put("ArrivalTime", data.getArrivalTime());
									values.put("CarImage", data.getCarImage());
									values.put("CarImageName",data.getCarImageName());
									values.put("IsFound", data.getIsFound());
									values.put("AddDate", helper.getDateTime());

									long colId = 0;
									try {
										colId = db.insert("replies", null, values);
									} catch (Exception e) {
										Global().showLog(LogMode.error,	"* Exception: HttpReplyTask.doInBackground");
										Global().showLog(LogMode.error, e.getMessage());
									} finally {
										db.close();
										helper.close();
									}

									// A failed insert is only logged, and the remaining rows are
									// still inserted.
									if (colId == -1) {
										Global().showLog(LogMode.error,	"* ret == -1: HttpReplyTask.doInBackground");
									}

								} // リプライカウントループ終わり

								// オーダーデータベースのステータスを変更
								updateOrders(_orderid);

								// リターン文字(true)を経てポストExcevuteへ
								isreply = true;

							} else if (_Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")) {

								// The order is still processing without a reply and the arrival
								// time must be met. After one wait the loop ends on purpose, and
								// onPostExecute starts a fresh HttpReplyTask, so each pass writes
								// the order status before waiting again.
								updateOrders(_orderid);

								if (!isCancelled()) {
									Thread.sleep(10000);
								}

								// リターン文字を経てポストExecuteへ
								isreply = true;
							} else {
								// まだ配車なし

								if (!isCancelled()) {
									Thread.sleep(10000);
								}
							}
						} else {

							// オーダーＩＤ（送信済み）と、検索後のオーダーＩＤが異なった場合
							_Data_Orders.setIsProcessing("1");
							// The server returned a different order ID. The order is marked as
							// processed and replied, and the flag makes onPostExecute show the
							// no-delivery text instead of results.
							_Data_Orders.setIsReplied("1");
							updateOrders(_orderid);

							_isunconditionalnotfound = true;
							return true;
						}
					}

				}// While終わり

			} catch (Exception e) {
				Global().showLog(LogMode.error,	"* Exception: OrderReplyTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag,	"OrderReplyTask.onPostExecute", true);

			try {

				// A cancelled task changes no screen state.
				if (isCancelled()) {
					return;
				}

				if (result) {

					if (!_isunconditionalnotfound) {

						if (_Data_Orders.getIsReplied().equals("1")) {

							if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
								// 配車時間完読の場合は画面反映
								getRepliesData(_orderid);
								setDisplay();
							}

							// 表示の切り替え
							OrderSheetMoveTask taskOrderSheetMove = new OrderSheetMoveTask();
							taskOrderSheetMove.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

						} else if (_Data_Orders.getIsReplied().equals("0")
								&& _Data_Orders.getIsProcessing().equals("1")
								&& _Data_Orders.getIsMustArrivalTime().equals("1")) {

							// Runs before the next poll starts, while the order keeps waiting for
							// a reply.
							setAppCancel();

							if (!isCancelled()) {
								// 返答待ちを継続
								HttpReplyTask taskHttpReplyTask = new HttpReplyTask(_orderid);
								taskHttpReplyTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, "");
							}
						}
					} else {
						// ドライバーへの配信なし
						_NoticeText.setText(getString(R.string.activity_complete_text6));
						_ReserveLayout.setVisibility(LinearLayout.VISIBLE);
						_ReserveDetailText.setText(getString(R.string.activity_complete_text7));
					}

				}

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: HttpReplyTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {
					// The dismiss is wrapped so that a dialog that was never set or is already
					// closed cannot throw out of onPostExecute.
					_progressdialog.dismiss();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onCancelled() {
			Global().showLog(LogMode.warning, "HttpReplyTask.onCancelled", true);
		}
	}

}
