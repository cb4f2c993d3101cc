/*
 * Shows a Street View panorama at a point passed in as intent extras, or at a fixed position when
 * there are none. onCreate stores that point and the analytics screen name; then
 * setUpStreetViewPanoramaIfNeeded moves the panorama there once. A header text scrolls across the
 * top in an endless loop, started in onWindowFocusChanged.
 */
package jp.co.fenbevo.taxicall;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

/**----------------------------
 * Activity_StreetView
 * ***************************
 */
public class Activity_StreetView extends Base_ActivityV2 {
	
	private StreetViewPanorama mSvp;
	private FrameLayout _HeadMessageLayout;
	private TextView _HeadMessageText;
	/**
	 * Set in onCreate before setUpStreetViewPanoramaIfNeeded reads it.
	 */
	private LatLng _ViewLatLng;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    
    	try {
    		super.setActivityName(getString(R.string.activity_streetview));	    	
	        super.onCreate(savedInstanceState);
	        
	        /*生成されたレイアウトを読み込み*/
	        setContentView(R.layout.activity_streetview);
	        
	        /*ActionBarセットアップ*/
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.activity_title_streetview));
			
	    	Bundle extras = getIntent().getExtras();
			
			if(extras != null) {
			
				// getDouble returns 0.0 for a missing key, so a bundle without these keys gives
				// 0,0 rather than the fixed fallback.
				double lat = extras.getDouble("ViewLat");
				double lng = extras.getDouble("ViewLng");
				
				// 中座標を保持
				_ViewLatLng = new LatLng(lat, lng);
			
				String mode = extras.getString("Mode");
				
				// A null mode sets no tracking screen name; "pickup" and "getoff" get their own
				// names, and any other mode gets the general one.
				if(mode != null) {
					if(mode.equals("pickup")) {
						/* analytics用トラッキング画面名設定 */
				        setTrackScreenName(getString(R.string.activity_streetview_pickup_analytics));						
					} else if(mode.equals("getoff")) {
						/* analytics用トラッキング画面名設定 */
				        setTrackScreenName(getString(R.string.activity_streetview_getoff_analytics));
					} else {
						/* analytics用トラッキング画面名設定 */
				        setTrackScreenName(getString(R.string.activity_streetview_analytics));
					}
				}
					
			} else {
				// With no extras, the fixed fallback position is used and no tracking screen name
				// is set.
				_ViewLatLng = new LatLng(35.689575, 139.692370);
			}
			
			_HeadMessageLayout = (FrameLayout) findViewById(R.id.StreetView_HeadMessageLayout);
	        _HeadMessageText = (TextView) findViewById(R.id.StreetView_HeadMessageText);
			
	        // Passing null means the position is always applied once the panorama is found.
	        setUpStreetViewPanoramaIfNeeded(null);
	        
    	} catch(Exception e) {
    		
    		Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    	}
    }
    
    /*中座標を使ってストリートビューを作成する*/
    private void setUpStreetViewPanoramaIfNeeded(Bundle savedInstanceState) {
        // StreetViewPanoramaは一度だけインスタンス化される
        if (mSvp == null) {
            // If the fragment returns no panorama, mSvp stays null and no position is set.
            mSvp = ((SupportStreetViewPanoramaFragment) getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama)).getStreetViewPanorama();
            if (mSvp != null && savedInstanceState == null) {
                mSvp.setPosition(_ViewLatLng);
            }
        }
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	
		// Widths are read here, after layout, rather than in onCreate, where they would still be
		// 0. The text starts just past the layout's right edge and ends fully past its left edge.
		// Example: a 1080 px layout and 600 px text travel 1680 px in 8000 ms at a linear speed,
		// then restart.
		TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), -_HeadMessageText.getWidth(), 0.0f, 0.0f);
		animHeadTextTranslate.setInterpolator(new LinearInterpolator());
		animHeadTextTranslate.setDuration(8000);
		animHeadTextTranslate.setFillBefore(true);
		animHeadTextTranslate.setRepeatMode(Animation.RESTART);
		animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
		// Every focus change, gained or lost, starts the scroll again from the beginning.
		_HeadMessageText.startAnimation(animHeadTextTranslate);
		
		super.onWindowFocusChanged(hasFocus); // 親クラスのメソッド呼び出し
	}
}
