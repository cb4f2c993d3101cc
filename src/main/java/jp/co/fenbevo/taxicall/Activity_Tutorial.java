/*
 * Runs a swipeable tutorial: a ViewPager shows step fragments from Class_TutorialPagerAdapter, and
 * each page change updates a row of three dot images, switches the caption between skip and
 * finish, and cross-fades a full-screen background chosen by page number. Two stacked ImageViews
 * share the fade: the new image fades in on the overlay, is then copied to the base view, and the
 * overlay is hidden again. Tapping the skip area closes the activity, and closing it clears the
 * first-use flags on the shared global settings.
 */
package jp.co.fenbevo.taxicall;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_Tutorial extends Base_ActivityV2
{
	////////////////////////////////////////////////////////////////////////////
	// 変数定義
	private Class_Global _Global				= null;
	/**
	 * Read once in onCreate; onWindowFocusChanged uses this cached value, while the page listener
	 * asks Global() on every page change.
	 */
	private Boolean _IsTestMode					= false;

	private String _ReturnValue					= "";

	// 背景イメージ
	private ImageView _ContentsBackGroundImageView;
	private ImageView _ContentsBackGroundAfterImageView;

	// スキップチュートリアルのエリア
	private LinearLayout _ContentsSkipLayout;

	// スキップチュートリアルのメッセージ
	private TextView _ContentsSkipTextView;

	// 画面の図面イメージ(ドット)
	private ArrayList<ImageView> _ContentsPositionImageList	= null;

	// 背景イメージのID
	private int _BackGroundImageId				= 0;
	/**
	 * Drawable id of the image most recently faded in, 0 until the first page change; it is copied
	 * to the base view when its fade ends or is overtaken by the next one.
	 */
	private int _BackGroundImageAfterId			= 0;

	private boolean _IsAnimation = false;

	// ViewPager
	ViewPager viewPager;

	////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	// 画面初回実表示

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Any exception during setup is only logged, and the screen keeps whichever views were
		// wired before the failure.
		try
		{
			this.setActivityName( "Activity_Tutorial" );
			super.onCreate( savedInstanceState );

			// 環境変数読み込み
			_Global							= new Class_Global( getApplicationContext() );
			_IsTestMode						= _Global.getIsTestMode();

			// 引数を受け取る
			try
			{
				Bundle extras				= getIntent().getExtras();
				if( extras != null )
				{
					// Bundle.getString returns null when the caller passed no ReturnButtonValue
					// extra, so this can become null despite the empty default.
					_ReturnValue			= extras.getString("ReturnButtonValue");
				}
			}
			catch( Exception e )
			{
				_Global.showLog( Class_Global.LogMode.error, e.getMessage() );
			}

			setContentView( R.layout.activity_tutorial );

			getActionBar().setDisplayHomeAsUpEnabled( true );
			getActionBar().setTitle( R.string.activity_title_agreement );
			// The title is set but the bar is then hidden, so the tutorial fills the screen.
			getActionBar().hide();

			_ContentsBackGroundImageView		= (ImageView) findViewById( R.id.Contents_BackGround_ImageView );
			_ContentsBackGroundAfterImageView	= (ImageView) findViewById( R.id.Contents_BackGroundAfter_ImageView );

			// 画面の図面イメージ(ドット)
			_ContentsPositionImageList			= new ArrayList<ImageView>();
			_ContentsPositionImageList.add( (ImageView) findViewById( R.id.Contents_Position1_Image ) );
			_ContentsPositionImageList.add( (ImageView) findViewById( R.id.Contents_Position2_Image ) );
			_ContentsPositionImageList.add( (ImageView) findViewById( R.id.Contents_Position3_Image ) );

			// スキップチュートリアルのエリア
			_ContentsSkipLayout					= (LinearLayout) findViewById( R.id.Contents_Skip_Layout );
			// Closing is the only exit handled here, used both to skip and, on the last page, to
			// finish; onDestroy then clears the first-use flags.
			_ContentsSkipLayout.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					finish();
				}
			} );
			// スキップチュートリアルのメッセージ
			_ContentsSkipTextView				= (TextView) findViewById( R.id.Contents_Skip_TextView );

			/**
			 * ViewPager動作設定
			 */

			// ViewPagerのインスタンスを生成
			viewPager = (ViewPager) this.findViewById(R.id.view_pager);
			
			Class_TutorialPagerAdapter mAdapter = new Class_TutorialPagerAdapter(
					getSupportFragmentManager());
			
			viewPager.setAdapter(mAdapter);
			
			viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					
					// Page numbers start at 1 for the log line and the background image name.
					int pageno = position + 1;
					// 前画像を設定する
					if( _ContentsBackGroundAfterImageView.getAnimation() != null )
					{
						// An overlay that still carries an animation means the previous fade has
						// not reached onAnimationEnd, so its image is committed to the base view
						// now, before the overlay is reused.
						_ContentsBackGroundImageView.setImageResource( _BackGroundImageAfterId );
					}

					// 図面イメージ(ドット)の設定
					Drawable positionImage;
					// get(cnt) needs one dot view per page, so the adapter must report no more
					// than the three dots added in onCreate. Example: selecting position 1 turns
					// the second dot on and the first and third off.
					for( int cnt=0; cnt < viewPager.getAdapter().getCount(); cnt++ )
					{
						if( cnt == position )
						{
							positionImage		= getResources().getDrawable( R.drawable.img_pagerdot_on );
						}
						else
						{
							positionImage		= getResources().getDrawable( R.drawable.img_pagerdot_off );
						}
						_ContentsPositionImageList.get(cnt).setImageDrawable( positionImage );
					}
					
					// 最大値まで到達した場合
					if( viewPager.getAdapter().getCount() ==  position + 1)
					{
						// Last page reached, e.g. position 2 of 3 pages, so the caption switches
						// to the finish message; on other pages it offers to skip.
						_ContentsSkipTextView.setText( getResources().getString( R.string.activity_tutorial_finish_message ) );
					}
					else
					{
						_ContentsSkipTextView.setText( getResources().getString( R.string.activity_tutorial_skip_message ) );
					}
					
					// 背景のイメージ名を取得
					String bgImageName = "bg" + String.format( "%1$02d", pageno );

					// 背景イメージの設定
					_BackGroundImageId			= _BackGroundImageAfterId;
					// The name is "bg" plus the two-digit page number, e.g. position 0 gives
					// "bg01"; getIdentifier returns 0 when no drawable has that name.
					_BackGroundImageAfterId		= getResources().getIdentifier( bgImageName, "drawable", getPackageName() );
					// Hidden before the new image is set so it cannot flash at full opacity;
					// onAnimationStart shows it again as the 500 ms fade from alpha 0 to 1 begins.
					_ContentsBackGroundAfterImageView.setVisibility( View.INVISIBLE );
			        _ContentsBackGroundAfterImageView.setImageResource( _BackGroundImageAfterId );
		            AlphaAnimation animFadeIn	= new AlphaAnimation( 0, 1 );
		            animFadeIn.setDuration( 500 );
		            animFadeIn.setRepeatCount( 0 );
		            animFadeIn.setAnimationListener( new Animation.AnimationListener()
		            {
						@Override
						public void onAnimationStart(Animation animation) 
						{
							_ContentsBackGroundAfterImageView.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) { }
						
						@Override
						public void onAnimationEnd(Animation animation) 
						{
							_ContentsBackGroundImageView.setImageResource( _BackGroundImageAfterId );
							_ContentsBackGroundAfterImageView.setVisibility(View.INVISIBLE);
							// Clearing the animation makes getAnimation() return null, which is
							// how the next page change knows this fade has completed.
							_ContentsBackGroundAfterImageView.clearAnimation();
						}
					});
		            
					_ContentsBackGroundAfterImageView.startAnimation(animFadeIn);

					// ロギング
					if( Global().getIsTestMode() )
					{
						Global().showLog( Class_Global.LogMode.debag, "Tutorial Step " + pageno );
					}						
					
				}
								
			});
				
		}
		catch( Exception e )
		{
			Global().showLog( Class_Global.LogMode.error, "* Exception: onCreate" );
			Global().showLog( Class_Global.LogMode.error, e.getMessage() );
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Runs however the activity ends, whether skipped, finished or closed another way, so both
		// flags are cleared once it is destroyed.
		Global().setIsFirstUsed( false );
		Global().setIsFirstV2( false );
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged( hasFocus );

		if( _IsTestMode ) _Global.showLog( Class_Global.LogMode.debag, "onWindowFocusChanged" );
	}
	
}
