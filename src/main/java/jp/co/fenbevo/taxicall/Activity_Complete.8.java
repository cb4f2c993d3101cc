package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.Date;

/**
 * Holds up to nine taxi indicator rows, each an image and a layout. They are addressed by car
 * numbers 1 to 9.
 */
public class Activity_Complete extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private Data_Orders _Data_Orders;

	
	/* ComponentLists */
	private ImageView _TaxiIconIndicatorImage1;
	private ImageView _TaxiIconIndicatorImage2;
	private ImageView _TaxiIconIndicatorImage3;
	private ImageView _TaxiIconIndicatorImage4;
	private ImageView _TaxiIconIndicatorImage5;
	private ImageView _TaxiIconIndicatorImage6;
	private ImageView _TaxiIconIndicatorImage7;
	private ImageView _TaxiIconIndicatorImage8;
	private ImageView _TaxiIconIndicatorImage9;
	private LinearLayout _TaxiIconIndicatorLayout1;
	private LinearLayout _TaxiIconIndicatorLayout2;
	private LinearLayout _TaxiIconIndicatorLayout3;
	private LinearLayout _TaxiIconIndicatorLayout4;
	private LinearLayout _TaxiIconIndicatorLayout5;
	private LinearLayout _TaxiIconIndicatorLayout6;
	private LinearLayout _TaxiIconIndicatorLayout7;
	private LinearLayout _TaxiIconIndicatorLayout8;
	private LinearLayout _TaxiIconIndicatorLayout9;
	

	/* Variables */
	private Handler _AlarmHandler;
	private Runnable _runnable;
	private boolean _IsVibrate;

	private Class_DatabaseHelper helper;

	/* Methods */
	private void updateOrders(String orderID) {
		ContentValues values;
		String[] whereArgs;
		String where;
		int ret = 0;

		values = new ContentValues();
		where = "OrderID = ?";
		whereArgs = new String[] { orderID };

		// This local helper hides the field of the same name. It is opened and closed here, and
		// the field is left untouched.
		Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		values.put("IsReplied", _Data_Orders.getIsReplied());
		// getIsReplied and getIsCancelReplied are read before the try, so neither may be null. The
		// row is marked read when either the reply or the cancel reply flag is "1".
		if (_Data_Orders.getIsReplied().equals("1")) {
			values.put("IsRead","1");
		} else if (_Data_Orders.getIsCancelReplied().equals("1")) {
			values.put("IsRead","1");
		} else {
			values.put("IsRead","0");
		}
		// ReplyDate and ModifyDate both take the helper's current time, not the values held in
		// _Data_Orders.
		values.put("ReplyDate", helper.getDateTime());
		values.put("ModifyDate", helper.getDateTime());
		values.put("FoundCars", String.valueOf(_Data_Orders.getFoundCars()));
		values.put("IsCancelRequest", _Data_Orders.getIsCancelRequest());
		values.put("IsCanceling", _Data_Orders.getIsCanceling());
		values.put("IsCancelReplied", _Data_Orders.getIsCancelReplied());
		values.put("IsCanceled", _Data_Orders.getIsCanceled());
		values.put("CancelingDate", _Data_Orders.getCancelingDate());
		values.put("CancelRepliedDate",_Data_Orders.getCancelRepliedDate());
		values.put("IsProcessing",_Data_Orders.getIsProcessing());

		try {
			// Every row with this OrderID is updated. If the call throws, ret keeps 0 and only the
			// catch logs.
			ret = db.update("orders", values, where, whereArgs);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: updateOrders");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			db.close();
			helper.close();
		}

		// update returns the number of rows changed, so zero matching rows does not reach this
		// log.
		if (ret == -1) {
			Global().showLog(Class_Global.LogMode.error,"同期に失敗しました ローカルデータベースにご注文の回答データを保存できませんでした。");
		}
	}

	private void deleteReply(String orderID) {
		int ret = 0;
		String where = "OrderID = ?";
		String[] whereArgs = new String[] { orderID };

		Class_DatabaseHelper helper;

		helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// Removes every replies row for the order. Zero rows matched is not treated as an
			// error.
			ret = db.delete("replies", where, whereArgs);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: deleteReply");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			db.close();
			helper.close();
		}

		if (ret == -1) {
			Global().showLog(Class_Global.LogMode.error,"* ret == -1: deleteReply");
		}
	}

	//注文情報の配車予約キーと回答済フラグを更新します。
	private boolean updateOrderDB() {

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag,"updateOrderDB");
		}

		// This uses the field helper, which must be set before this is called. Only the database
		// is closed here, not the helper.
		SQLiteDatabase db = helper.getWritableDatabase();

		boolean result = false;

		try {
			//ordersテーブルの内容を更新
			ContentValues values = new ContentValues();
			// Unlike updateOrders, these dates come straight from _Data_Orders.
			values.put("ReservationKey", _Data_Orders.getReservationKey());
			values.put("IsReplied", _Data_Orders.getIsReplied());
			values.put("ReplyDate", _Data_Orders.getReplyDate());
			values.put("ModifyDate", _Data_Orders.getModifyDate());

			String[] wheres = { _Data_Orders.getOrderID() };
			db.update("orders", values, "OrderID = ?", wheres);

			//このブロックが実行されたら、呼び元に処理成功を返します。
			result = true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			//例外を書き込む以外、なにも処理が実行されません。

		} finally {
			db.close();
		}

		// This is true whenever update did not throw, even if no row matched the OrderID.
		return result;
	}

	private void Vibrate() {
		// The flag is set before anything else and is never cleared here. Later calls do nothing,
		// even when this attempt threw.
		if (!_IsVibrate) {
			try {
				_IsVibrate = true;

				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(2300);

				// The first value is the delay before the pattern starts. Four 500 ms pulses with
				// 100 ms gaps total 2300 ms, and -1 plays the pattern once without repeating.
				long[] pattern = { 0, 500, 100, 500, 100, 500, 100, 500 };
				vibrator.vibrate(pattern, -1);

				//すぐに再度振動指令
				_AlarmHandler.postDelayed(_runnable, 0);

				//2.5秒ごとに次の処理を行う
				_AlarmHandler.postDelayed(_runnable, 2500);
				_AlarmHandler.postDelayed(_runnable, 5000);

			} catch (Exception e) {
				Global().showLog(jp.co.fenbevo.taxicall.Class_Global.LogMode.error,"* Exception: Vibrate");
				Global().showLog(jp.co.fenbevo.taxicall.Class_Global.LogMode.error, e.getMessage());
			}
		}
	}


	/**
	 * The result is in pixels. It stays 0 when the theme cannot resolve actionBarSize.
	 */
	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
					true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
			}
		} else {
			// tv was never filled on this path, so its default data is what gets converted.
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	//車両到着時刻に到着するようにタクシーの矢印を動かす処理
	private void setTaxiArrivalAnimation(int dispwidth, int startwidth, Date pickupdate, Date arrivaldate,Date nowdate, View view,ImageView indicateview,int carno){
			try{			
				long pickuptime = pickupdate.getTime();
				long arrivaltime = arrivaldate.getTime();
				long duration = arrivaltime - pickuptime;				
				
				Global().showLog(Class_Global.LogMode.warning, "pickuptime=" + String.valueOf(pickuptime),true);
				Global().showLog(Class_Global.LogMode.warning, "arrivaltime=" + String.valueOf(arrivaltime),true);
				Global().showLog(Class_Global.LogMode.warning, "duration=" + String.valueOf(duration),true);
								
				// Only car numbers 1 to 9 have an indicator row. Any other number does nothing
				// past this point, and nowtime is not even read.
				if(1 <= carno && carno <= 9){//車両NOが1～9以外の場合には処理しない
					long nowtime = nowdate.getTime();
					Global().showLog(Class_Global.LogMode.warning, "nowtime=" + String.valueOf(nowtime),true);
					
					// Past the arrival time, duration 0 and startwidth equal to dispwidth make the
					// bar jump straight to full width. The end listener then hides that car's icon
					// and layout at once.
					if(	nowtime > arrivaltime){//現在時刻が到着時刻をすぎている場合
						Global().showLog(Class_Global.LogMode.warning, "到着時刻を過ぎた",true);			
						duration = 0;
						startwidth = dispwidth;
						indicateview.setVisibility(View.GONE);
					} else if(pickuptime < nowtime){//現在時刻がお迎え時刻を過ぎている場合					
						Global().showLog(Class_Global.LogMode.warning, "現在時刻がお迎え時刻を過ぎた",true);
						
						// This is the time already spent since pickup, and part is that share of
						// the whole trip. For example, pickup 10:00, arrival 10:20 and now 10:05
						// give duration 1,200,000 and durationdeff 300,000. That makes part 0.25,
						// so dispwidth 800 gives startwidth 200 and the remaining duration 900,000
						// ms.
						long durationdeff = duration - (arrivaltime - nowtime);
						Global().showLog(Class_Global.LogMode.warning, "durationdeff=" + String.valueOf(durationdeff),true);
						
						float part = (float) ((double)durationdeff / (double)duration);
						Global().showLog(Class_Global.LogMode.warning, "part=" + String.valueOf(part),true);
								
						startwidth = (int) ((int)dispwidth * part);
						Global().showLog(Class_Global.LogMode.warning, "dispwidth=" + String.valueOf(dispwidth),true);
						Global().showLog(Class_Global.LogMode.warning, "startwidth=" + String.valueOf(startwidth),true);
						
						duration = arrivaltime - nowtime;
						Global().showLog(Class_Global.LogMode.warning, "duration=" + String.valueOf(duration),true);						
						indicateview.setVisibility(View.VISIBLE);
					}
								
					// A pivot of 0 makes scaleX grow the bar from its left edge instead of from
					// its centre.
					view.setPivotX(0);
					
					// The scale runs from the elapsed fraction up to 1.0. With the numbers above,
					// that is 0.25 to 1.0 over 900,000 ms.
					float widthf = (float)startwidth / (float)dispwidth;
					ObjectAnimator resizeAnimator = ObjectAnimator.ofFloat(view,"scaleX",widthf,1.0f);
						
					resizeAnimator.setDuration(duration);
					
					// Each branch hides only its own car's icon and layout. They are hidden both
					// when the bar finishes and when it is cancelled.
					if(carno == 1){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage1.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout1.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage1.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout1.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 2){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage2.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout2.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage2.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout2.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 3){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage3.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout3.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage3.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout3.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 4){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage4.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout4.setVisibility(View.GONE);									
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage4.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout4.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 5){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage5.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout5.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage5.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout5.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 6){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage6.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout6.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage6.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout6.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 7){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage7.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout7.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage7.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout7.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 8){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage8.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout8.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage8.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout8.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 9){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage9.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout9.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage9.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout9.setVisibility(View.GONE);									
							}
						});
					}						
		
					resizeAnimator.start();
					
					//タクシーが回転する
					int iconcenterwidth = ((BitmapDrawable) indicateview.getDrawable()).getBitmap().getWidth() / 2;
					int iconcenterheight = ((BitmapDrawable) indicateview.getDrawable()).getBitmap().getHeight() / 2;
								
					RotateAnimation animIcon = new RotateAnimation(0.0f,360*(float)1, iconcenterwidth,iconcenterheight);
					animIcon.setInterpolator(new LinearInterpolator());
					// One full turn takes 3000 ms. It repeats until the view's animation is
					// cleared or replaced.
					animIcon.setDuration(3000);
					animIcon.setRepeatMode(Animation.RESTART);
					animIcon.setRepeatCount(Animation.INFINITE);
					indicateview.startAnimation(animIcon);
				}
			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: setTaxiArrivalAnimation");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
	}
	
	/**
	 * These listeners hide only the car's icon, not its layout. Other car numbers leave the
	 * animation without a listener. The same instance is returned so the call can be chained.
	 */
	private ResizeAnimation setResizeAnimListener(ResizeAnimation resizeAnimation,int carno) {
		
		if (carno == 1) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage1.setVisibility(View.GONE);
				}
			});
		}else if (carno == 2) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage2.setVisibility(View.GONE);
				}
			});
		}else if (carno == 3) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage3.setVisibility(View.GONE);
				}
			});
		}else if (carno == 4) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage4.setVisibility(View.GONE);
				}
			});
		}else if (carno == 5) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage5.setVisibility(View.GONE);
				}
			});
		}else if (carno == 6) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage6.setVisibility(View.GONE);
				}
			});
		}else if (carno == 7) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage7.setVisibility(View.GONE);
				}
			});
		}else if (carno == 8) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage8.setVisibility(View.GONE);
				}
			});
		}else if (carno == 9) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage9.setVisibility(View.GONE);
				}
			});
		}
		
		return (resizeAnimation);
	}

	/**
	 * Changes the view's layout width frame by frame instead of scaling it, so surrounding views
	 * are laid out again.
	 */
	public class ResizeAnimation extends Animation {

		final int targetWidth;
		final int startWidth;
		View view;

		public ResizeAnimation(View view, int targetwidth, int startwidth) {
			this.view = view;
			this.targetWidth = targetwidth;
			startWidth = startwidth;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Linear between the two widths. For example, start 200, target 800 and
			// interpolatedTime 0.5 give 500.
			int newWidth = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
			view.getLayoutParams().width = newWidth;
			// Setting the width on the layout params alone is not applied until a new layout pass
			// is requested.
			view.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			// True tells the framework this animation changes the view's bounds.
			return true;
		}
	}

}
