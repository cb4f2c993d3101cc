/*
 * Builds a linear ObjectAnimator that moves a map Marker to a new LatLng through a custom position
 * Property and a straight-line evaluator. It sets the marker's rotation either at once or when the
 * animator starts, and the caller starts the returned animator.
 */
package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**----------------------------
 * Class_MarkerAnimation
 * 地図上のマーカーを現在位置から移動先まで動かす
 * ***************************
 */
public class Class_MarkerAnimation {

	// マーカーの位置
	private static final Property<Marker, LatLng> POSITION = new Property<Marker, LatLng>(LatLng.class, "position") {
		@Override
		public LatLng get(Marker marker) {
			return marker.getPosition();
		}

		@Override
		public void set(Marker marker, LatLng value) {
			marker.setPosition(value);
		}
	};

	// 緯度経度の直線補間
	private static final TypeEvaluator<LatLng> EVALUATOR = new TypeEvaluator<LatLng>() {
		@Override
		public LatLng evaluate(float fraction, LatLng start, LatLng end) {
			// Each coordinate is blended on its own: fraction 0.5 from (35.0, 139.0) to (35.2,
			// 139.4) gives (35.1, 139.2).
			return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
					start.longitude + (end.longitude - start.longitude) * fraction);
		}
	};

	/**
	 * マーカーを移動先へ動かすアニメーションを作成する(開始は呼び出し側)
	 * 開始位置はアニメーション開始時のマーカーの位置
	 * @param marker 動かすマーカー
	 * @param finalPosition 移動先
	 * @param duration 時間(ms)
	 * @param angle 車の向き
	 * @param isMarkerInitRotation true:すぐに向きを設定 false:アニメーション開始時に向きを設定
	 */
	public static ObjectAnimator getAnimateMarkerToICS(final Marker marker, LatLng finalPosition, int duration, final float angle, boolean isMarkerInitRotation) {
		// With only an end value given, the start is read through POSITION.get when the animator
		// starts.
		ObjectAnimator animator = ObjectAnimator.ofObject(marker, POSITION, EVALUATOR, finalPosition);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		// false defers the turn to onAnimationStart, so a delayed start turns the marker only when
		// the move begins.
		if (isMarkerInitRotation) {
			marker.setRotation(angle);
		} else {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					marker.setRotation(angle);
				}
			});
		}
		return animator;
	}
}
