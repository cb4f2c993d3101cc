/*
 * Shows the notification settings screen: a notification on/off row plus sound, vibration and LED
 * rows. Each row reads and writes flags held by Global(). setLayout must run first, because it
 * looks up the views that every handler and setView use. Each click handler changes one or more
 * flags and then calls setView, which redraws every row from the current flags. setView also
 * disables the three detail rows whenever notification is off.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**------------------------
 * Activity_SettingNotify
 * 
 * ***********************
 */
public class Activity_SettingNotify extends Base_ActivityV2 {
	
	/**
	 * Gates the debug log in clickNotifyLayout; nothing in this class sets it to true.
	 */
	private boolean _IsTestMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {	
    	
    	// The activity name is passed to the base class before super.onCreate runs.
    	super.setActivityName(Class_Utility.getClassName());
        super.onCreate(savedInstanceState);
        
        /*生成されたレイアウトを読み込み*/
        setContentView(R.layout.activity_settingnotify);
        
        /* analytics用トラッキング画面名設定 */
        setTrackScreenName(getString(R.string.activity_settingnotify_analytics));		
		
		/*ActionBarセットアップ*/
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_setting_notify);
        
        /*レイアウト設定*/
        setLayout();
    }
	
	/**
	 * Must run before setView, since it assigns every view field that setView dereferences.
	 */
	private void setLayout() {
		
		_NotificationLayout = (LinearLayout) findViewById(R.id.SettingNotify_NotificationLayout);
		TextView notificationTitleTextView = (TextView) _NotificationLayout.findViewById(R.id.SettingNotify_TitleTextView);
		notificationTitleTextView.setText(getString(R.string.activity_setting_notify_notification));
		_NotificationTextView = (TextView) _NotificationLayout.findViewById(R.id.SettingNotify_ValueTextView);
		_NotificationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickNotifyLayout();
			}
		});
		
		_SoundLayout = (LinearLayout) findViewById(R.id.SettingNotify_SoundLayout);
		// The sound, vibration and LED rows reuse the same child ids, so each lookup is made on
		// its own row layout; a lookup on the whole activity would return the first match only.
		TextView soundTextView = (TextView) _SoundLayout.findViewById(R.id.SettingNotify_TextView);
		soundTextView.setText(getString(R.string.activity_setting_notify_sound));
		_SoundImageView = (ImageView) _SoundLayout.findViewById(R.id.SettingNotify_ImageView);
		_SoundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIsSoundLayout();
			}
		});
		
		_VibrationLayout = (LinearLayout) findViewById(R.id.SettingNotify_VibrationLayout);
		TextView vibrationTextView = (TextView) _VibrationLayout.findViewById(R.id.SettingNotify_TextView);
		vibrationTextView.setText(getString(R.string.activity_setting_notify_vibration));
		_VibrationImageView = (ImageView) _VibrationLayout.findViewById(R.id.SettingNotify_ImageView);
		_VibrationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIsVibrateLayout();
			}
		});
		
		_LedLayout = (LinearLayout) findViewById(R.id.SettingNotify_LedLayout);
		TextView lampTextView = (TextView) _LedLayout.findViewById(R.id.SettingNotify_TextView);
		lampTextView.setText(getString(R.string.activity_setting_notify_lamp));
		_LedImageView = (ImageView) _LedLayout.findViewById(R.id.SettingNotify_ImageView);
		_LedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIsLedLayout();
			}
		});
		
		// The return button closes the screen; the flags were already stored as each row changed,
		// so there is nothing left to save.
		Button returnButton = (Button) findViewById(R.id.SettingNotify_ReturnButton);
		returnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			}
		});
		
	}
	
	/**
	 * Opens a chooser built from the notify string array, which setView also uses; the chosen
	 * index sets the flags. Worked example: choosing index 1 sets on/off, sound, vibration and LED
	 * all to false; setView then shows list[1], three off icons and three disabled rows.
	 */
	private void clickNotifyLayout() {
		
		if(_IsTestMode) {
			Global().showLog(Class_Global.LogMode.debag, "clickNotifyLayout");
		}
		
		try {
			
			CharSequence[] list = getResources().getStringArray(R.array.notify);
	        
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

			alertdialog.setTitle(getString(R.string.activity_setting_notify_notification_title));
			alertdialog.setItems(list, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					// Index 0 only switches notification on; sound, vibration and LED stay false
					// until each is tapped again.
					if (which == 0) {
						Global().setIsNotifyOnOff(true);
					} else {
						// Any index other than 0 means off and also clears the three detail flags.
						Global().setIsNotifyOnOff(false);
						Global().setIsNotifySound(false);
						Global().setIsNotifyVibrate(false);
						Global().setIsNotifyLed(false);
					}
					setView();
				}
			});
			// The back key and outside taps do not dismiss the dialog, so it closes only when an
			// item is chosen.
			alertdialog.setCancelable(false);
			alertdialog.create();
			alertdialog.show();
			
		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickNotifyLayout");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * Flips the sound flag only while notification is on; otherwise the flag stays unchanged, but
	 * setView still redraws.
	 */
	private void clickIsSoundLayout() {
		
		try {
				
			if(Global().getIsNotifyOnOff()) {
				
				if(Global().getIsNotifySound()) {
					Global().setIsNotifySound(false);
				} else {
					Global().setIsNotifySound(true);
				}
			}
			
			setView();
			
		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickIsSoundLayout");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * Same pattern as clickIsSoundLayout, applied to the vibration flag.
	 */
	private void clickIsVibrateLayout() {
		
		try {
				
			if(Global().getIsNotifyOnOff()) {
				
				if(Global().getIsNotifyVibrate()) {
					Global().setIsNotifyVibrate(false);
				} else {
					Global().setIsNotifyVibrate(true);
				}
			}
			
			setView();
			
		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickIsVibrateLayout");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * Same pattern as clickIsSoundLayout, applied to the LED flag.
	 */
	private void clickIsLedLayout() {
		
		try {
				
			if(Global().getIsNotifyOnOff()) {
				
				if(Global().getIsNotifyLed()) {
					Global().setIsNotifyLed(false);
				} else {
					Global().setIsNotifyLed(true);
				}
			}
			
			setView();
			
		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickIsLedLayout");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Redraws on every resume so the screen matches the current flags; it runs after onCreate,
		// so the view fields are already set.
		setView();
	}
	
	/**
	 * Any exception, such as a null view or a short array, is caught and logged, and rows not yet
	 * drawn keep their previous state.
	 */
	private void setView() {
		
		try  {
			
			CharSequence[] list = getResources().getStringArray(R.array.notify);
			
			if(Global().getIsNotifyOnOff()) {
				// Index 0 is read as on and index 1 as off, so the notify array needs at least two
				// entries.
				_NotificationTextView.setText(list[0]);
			} else {
				_NotificationTextView.setText(list[1]);
			}
			
			if(Global().getIsNotifySound()) {
				_SoundImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
			} else {
				_SoundImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			}
			
			if(Global().getIsNotifyVibrate()) {
				_VibrationImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
			} else {
				_VibrationImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			}
			
			if(Global().getIsNotifyLed()) {
				_LedImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
			} else {
				_LedImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			}
			
			// Disabled rows stop taps from reaching the toggle handlers while notification is off;
			// the handlers' own on/off check covers the same case.
			if(Global().getIsNotifyOnOff()) {
				_SoundLayout.setEnabled(true);
				_VibrationLayout.setEnabled(true);
				_LedLayout.setEnabled(true);
			} else {
				_SoundLayout.setEnabled(false);
				_VibrationLayout.setEnabled(false);
				_LedLayout.setEnabled(false);
			}
			
		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setView");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * These stay null until setLayout assigns them.
	 */
	private LinearLayout _NotificationLayout = null;
	private TextView _NotificationTextView = null;
	
	private LinearLayout _SoundLayout = null;
	private ImageView _SoundImageView = null;
	private LinearLayout _VibrationLayout = null;
	private ImageView _VibrationImageView = null;
	private LinearLayout _LedLayout = null;
	private ImageView _LedImageView = null;
}
