package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;

/**
 * Map screen with a side-drawer menu. Gold rank only changes which drawables are used; flat-rate
 * mode changes how the action bar and the drawer indicator are shown.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

	/* Variable */
	//Drawer
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private LinearLayout drawerSubMenuView;
	
	//Google Map
	private GoogleMap _GoogleMap;
	/**
	 * False unless changed elsewhere; setDrawer reads it to pick the action bar layout.
	 */
	private boolean _IsFlatRate = false;
	private UiSettings _UiSettings;
	private boolean _IsGoldRank;
	private boolean _IsGoogleMapGestures;
	
	private LinearLayout layout;

	// Listener that swallows clicks; assigned when the activity is constructed
	private final OnClickListener clickNonAction;
	
	
	protected void setDrawer() {		
		
		// drawer_layout
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		// left_drawer
		drawerSubMenuView = (LinearLayout) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerListener(new DrawerListener(){
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				// Unlocking while open lets the user swipe the drawer shut as well as tap an item.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerSubMenuView);
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				// Relocking on every close keeps edge swipes from reopening the drawer; only the
				// menu button can.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerSubMenuView);
			}

			@Override
			public void onDrawerStateChanged(int newState) {				
			}			
		});		
		
		// Start locked closed so a swipe cannot open the drawer; it opens only through openDrawer
		// in clickMenuButton, and the listener above unlocks it while open and relocks it on
		// close.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerSubMenuView);		
		
		if(drawerToggle != null)
			drawerToggle = null;
		
		// A new toggle is built on every call, so calling setDrawer again replaces the indicator
		// state set earlier.
		drawerToggle = new ActionBarDrawerToggle(
				this, drawerLayout, R.drawable.ico_list_none, R.string.drawer_open, R.string.drawer_close);
		
		// Outside flat-rate mode the action bar is hidden and the drawer indicator is on. In
		// flat-rate mode the bar is shown with the airport title and the indicator is off.
		if(_IsFlatRate == false)
		{
			// Enable ActionBar app icon to behave as action to toggle nav drawer
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);					
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayOptions(0);
			getActionBar().hide();
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
		else
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);					
			getActionBar().setTitle(getResources().getString(R.string.item_base_v2_usability_and_service_airport));
			getActionBar().show();
			
			drawerToggle.setDrawerIndicatorEnabled(false);
		}
		
		
	}
	

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    // syncState runs after the base class has restored state, so the toggle matches whether
	    // the drawer was restored open or closed. The toggle is null until setDrawer has run.
	    super.onPostCreate(savedInstanceState);
	    
	    if(drawerToggle != null)
	    	drawerToggle.syncState();
	}
	
	
	private void clickMenuButton()
	{
		// Opening the drawer in code works even while it is locked closed.
		drawerLayout.openDrawer(drawerSubMenuView);				
	}
	
	private void clickItemButton()
	{
		// Closes every drawer, not only the side menu.
		drawerLayout.closeDrawers();
	}
	
	
	
	//SideMenu
	protected void setSideMenu()
	{
		// Any lookup or cast that fails anywhere below jumps to the catch, which only logs. Every
		// item after the failing step is left without its text, icons or listener.
		try {
			
			LinearLayout _SideMenuLayout;
			LinearLayout _SideMenuSubMenuLayout;
			TextView _SideMenuSubMenuText;
			ImageView _SideMenuSubMenuImage,_sidemenulinkimage;
			
			/** Side Menu */
			
			_SideMenuLayout = (LinearLayout) findViewById(R.id.sidemenu_layout);
			// A view with a click listener is clickable and consumes the touches it receives, so
			// taps on empty parts of the side menu stop here.
			_SideMenuLayout.setOnClickListener(clickNonAction);
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 1 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout1);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// call to Activity_PersonalSettings					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_PersonalSettings.class);
					// The request code comes back to onActivityResult together with this screen's
					// result.
					startActivityForResult(_intent, 5011);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);			
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text1));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);			
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			// Gold rank switches both the item icon and its arrow to the gold drawables; every
			// menu item and share button below follows the same rule.
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_person);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_person);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 2 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout2);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_History					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_History.class);
					startActivityForResult(_intent, 3001);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text2));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_history);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_history);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 3 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout3);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_Favorite					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_Favorite.class);
					startActivityForResult(_intent, 4001);	
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text3));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_favorite);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_favorite);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}

			////////////////////////////////////////////////////////////////////////////
			
			// Side Menu sub menu 5
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout5);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent _intent = new Intent();
					_intent.setClass(Activity_BaseMap.this, Activity_Coupon.class);
					// The coupon screen is opened with Mode set to "ADD"; this launch passes the
					// activity itself as the context, not the application context.
					_intent.putExtra("Mode", "ADD");
					startActivityForResult(_intent, 6001);
					
					clickItemButton();
				}
			});

			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);			
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text5));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_coupon);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_coupon);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}

			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 4 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout4);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_Other					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_Other.class);
					// Plain startActivity, so no result comes back from this screen.
					startActivity(_intent);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text4));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_about);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_about);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			/** Side Menu sub menu 6 / For test */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_TestMode_Layout);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Test mode is checked again at click time, not only when the item's
					// visibility is set below.
					if(getIsTestMode() == true)
					{
						clickItemButton();
					}
				}
			});
			
			// Outside test mode the item is GONE and takes no space in the menu.
			if(getIsTestMode() == true)
			{
				_SideMenuSubMenuLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				_SideMenuSubMenuLayout.setVisibility(View.GONE);
			}
			
			///////////////////////////////////////////////////////////////////////////////
			
			//Charge
			setLayoutCharge();
			
			//Airport
			setLayoutAirport();
			
			//Share
			setClickEventTwitter();
			setClickEventFacebook();					
			setClickEventSMS();
			setClickEventMail();
			
		} catch (Exception e) {
		
			Global().showLog(LogMode.error, "* Exception: setSideMenu");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	
	/**
	 * This reports only the last value passed to setGoogleMapGesturesEnabled, not changes made to
	 * UiSettings by any other path.
	 */
	private boolean getGoogleMapGesturesEnabled()
	{
		return _IsGoogleMapGestures;
	}
	
    /**
     * _GoogleMap must already be set. UiSettings is fetched again on each call, and the flag is
     * stored only after both gesture settings have been applied.
     */
    private void setGoogleMapGesturesEnabled(boolean enabled)
	{
		_UiSettings = _GoogleMap.getUiSettings();
		
		_UiSettings.setScrollGesturesEnabled(enabled);
		_UiSettings.setZoomGesturesEnabled(enabled);
		_IsGoogleMapGestures = enabled;
	}
	
	/**
	 * SideMenu - ItemSideMenu Charge Layout
	 */
	private void setLayoutCharge() {
		
		//Item Name : Charge
		TextView _TextViewCharge = (TextView) findViewById(R.id.ItemSideMenu_Charge_TextView);
		_TextViewCharge.setText(getString(R.string.item_base_v2_usability_and_service_charge));
		
		if(_IsGoldRank){
		
		}else{
			
		}
		
		//Click Event
		setClickEventCharge();
		
	}
	/**
	 * SideMenu - ItemSideMenu Charge Layout
	 * Click Event
	 */
	private void setClickEventCharge() {
		
		ImageView _ImageChargeButton = (ImageView)findViewById(R.id.ItemSideMenu_Charge_ImageView);
		
		if(_IsGoldRank){
			
			_ImageChargeButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_charge_gold));
		
		}else{
			
			_ImageChargeButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_charge));
		}
		
		_ImageChargeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Opens Activity_LightMap with MapMode "simulate" and expects no result.
				Intent _intent = new Intent(getApplicationContext(), Activity_LightMap.class);
				_intent.putExtra("MapMode", "simulate");
				startActivity(_intent);				
				
				clickItemButton();
			}
		});		
	}
	
		
	private void setLayoutAirport() {
		
		LinearLayout _SideMenuLayout = (LinearLayout)findViewById(R.id.sidemenu_layout);
		LinearLayout _SideMenuServiceLayout = (LinearLayout)_SideMenuLayout.findViewById(R.id.ItemSideMenu_Services_Layout);
		LinearLayout _SideMenuAirportLayout = (LinearLayout)_SideMenuServiceLayout.findViewById(R.id.ItemSideMenu_Airport_Layout);
		
		if(Global().getIsLanguageJp()) {
			_SideMenuAirportLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the airport button's space in the services row, so the other buttons
			// there stay in the same place for every language.
			_SideMenuAirportLayout.setVisibility(View.INVISIBLE);			
		}
				
		TextView _TextViewAirport = (TextView)findViewById(R.id.ItemSideMenu_Airport_TextView);
		_TextViewAirport.setText(getString(R.string.item_base_v2_usability_and_service_airport));
		
		setClickEventAirpot();
		
	}
	
	
	private void setClickEventAirpot() {

		ImageView _ImageAirPortButton = (ImageView)findViewById(R.id.ItemSideMenu_Airport_ImageView);
		
		if(_IsGoldRank){
			
			_ImageAirPortButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_airport_gold));
		
		}else{
			
			_ImageAirPortButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_airport));
		}
		
		_ImageAirPortButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent _intent = new Intent(getApplicationContext(), Activity_FlatRate.class);
				// The flat-rate screen is started for a result with request code 1061.
				startActivityForResult(_intent, 1061);
				
				clickItemButton();
			}
		});		
		
	}

	
	
	//Share Twitter
	private void setClickEventTwitter()
	{
		ImageView _ImageTwButton = (ImageView)findViewById(R.id.ItemSideMenu_Twitter_ImageView);		
		
		if(_IsGoldRank){
			
			_ImageTwButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_tw_gold));
		
		}else{
			
			_ImageTwButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_tw));
		}
		
		_ImageTwButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					// Tracking runs before the launch, so the click is recorded even when the
					// launch fails.
					trackEvent(getTrackScreenName(), "Button_Click", "Twitter");
					
					String SubjectTitle = getString(R.string.Share_Message);
					// Authority and path are joined with nothing between them, so the path
					// resource has to carry its own separator.
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					// setPackage limits the share to that one app. If it is not installed,
					// startActivity throws, the catch shows the boot-error dialog, and the drawer
					// stays open because clickItemButton is skipped.
					Intent shareIntent = ShareCompat.IntentBuilder.from(Activity_BaseMap.this)
							.setType("text/plain")
							.getIntent()
							.setPackage("com.twitter.android")
							.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(shareIntent);		
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickTwitter");
					Global().showLog(LogMode.error, e.getMessage());
					showMessageDialog("Twitter", getResources().getString(R.string.item_base_v2_recommendation_boot_error));
				}
				
			}
		});
	}
	
	
	//Share Facebook
	private void setClickEventFacebook()
	{
		ImageView _ImageFbButton = (ImageView)findViewById(R.id.ItemSideMenu_Facebook_ImageView);
		
		if(_IsGoldRank){
			
			_ImageFbButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_fb_gold));
		
		}else{
			
			_ImageFbButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_fb));
		}
		
		_ImageFbButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "Facebook");
					
					String SubjectTitle = getString(R.string.Share_Message);
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					// Same as the Twitter share, but limited to the Facebook app package.
					Intent shareIntent = ShareCompat.IntentBuilder.from(Activity_BaseMap.this)
							.setType("text/plain")
							.getIntent()
							.setPackage("com.facebook.katana")
							.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(shareIntent);
					clickItemButton();
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickFacebook");
					Global().showLog(LogMode.error, e.getMessage());
					showMessageDialog("facebook", getResources().getString(R.string.item_base_v2_recommendation_boot_error));
				}
			}
		});
	}
	
	/**
	 * SideMenu - ItemSideMenu Share
	 * Click Event SMS
	 */
	private void setClickEventSMS() {
		
		ImageView _ImageSMSButton = (ImageView)findViewById(R.id.ItemSideMenu_SMS_ImageView);
		
		if(_IsGoldRank){
				
			_ImageSMSButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_sms_gold));
			
		}else{
			
			_ImageSMSButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_sms));
		}
		
		_ImageSMSButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "SMS");					
					String Message = getString(R.string.Share_MessageSMS);
					
					// "smsto:" with no number leaves the recipient for the user to choose. On
					// failure only a log is written, with no dialog, unlike the Twitter and
					// Facebook shares.
					Uri smsUri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
					intent.putExtra("sms_body", "" + Message);	
					startActivity(intent);
					
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickSms");
					Global().showLog(LogMode.error, e.getMessage());
				}
			}
			
		});
		
	}
	
	/**
	 * SideMenu - ItemSideMenu Share
	 * Click Event Mail
	 */
	private void setClickEventMail() {
		
		ImageView _ImageMailButton = (ImageView)findViewById(R.id.ItemSideMenu_Mail_ImageView);
		
		if(_IsGoldRank){

			_ImageMailButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_mail_gold));
		
		}else{
			
			_ImageMailButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_mail));
		}
		
		_ImageMailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "EMail");
					
					String SubjectTitle = getString(R.string.Share_Message);
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					final String SUBJECT = getString(R.string.Share_MailTitle);
					
					final Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					// A bare "mailto:" restricts the chooser to mail apps and leaves the recipient
					// empty. A failure is only logged.
					intent.setData(Uri.parse("mailto:"));
					intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
					intent.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(intent);
					
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickMail");
					Global().showLog(LogMode.error, e.getMessage());
					
				}
			}
		});
	}
	
	
}
