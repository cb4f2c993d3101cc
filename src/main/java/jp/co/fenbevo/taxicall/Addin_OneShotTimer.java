/*
 * Runs a Runnable once after a delay in milliseconds, on the thread that created the timer; each
 * start cancels any pending run first, so calling it again restarts the countdown.
 */
package jp.co.fenbevo.taxicall;

import android.os.Handler;

public class Addin_OneShotTimer
{
	private static final int DELAY_DEFAULT = 5000;
	
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	private int mDelay;
	
	public Addin_OneShotTimer(Runnable runnable, int delay)
	{
		mRunnable = runnable;
		mDelay = delay;
	}
	
	public Addin_OneShotTimer(Runnable runnable)
	{
		this(runnable, DELAY_DEFAULT);
	}
	
	public void start()
	{
		start(mDelay);
	}
	
	public void start(int delay)
	{
		stop();
		mHandler.postDelayed(mRunnable, delay);		
	}
	
	public void stop()
	{
		mHandler.removeCallbacks(mRunnable);		
	}
}
