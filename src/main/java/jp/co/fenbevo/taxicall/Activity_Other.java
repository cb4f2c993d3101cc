/*
 * Builds the "other" menu screen. setLayout finds each row of activity_other, sets its title and
 * binds it to a click method. Each row handler does one of three things: it starts another
 * activity, it opens a confirmation dialog whose positive button launches a mail composer or a
 * store page, or it opens a web page in a browser. clickIcon and clickVer share iconTapCount, so a
 * run of icon taps followed by a version tap turns the Global check-visible flag on, and later
 * icon taps turn it off again. The options menu adds a licenses item that opens an open-source
 * notices dialog.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.psdev.licensesdialog.LicensesDialogFragment;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;

/**
 * Activity_Other
 */
public class Activity_Other extends Base_ActivityV2 {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = Activity_Other.class.getSimpleName();
	// ** フィールド **
	/* テストモード */
	private boolean _IsTestMode = false;
	/* ヘッダレイアウト */
	private LinearLayout _HeaderLayout;
    /**
     * Header icon that counts taps and is also spun by the rotation animations in clickIcon and
     * clickVer.
     */
    private ImageView _SettingAppIconImage;
	/* Tutorialレイアウト */
	private LinearLayout _TutorialLayout;
	/* ヘルプレイアウト */
    private LinearLayout _HelpLayout;
	/* 会社概要レイアウト */
    private LinearLayout _CompanyLayout;
	/* お知らせレイアウト */
    private LinearLayout _InfoLayout;
	/* 意見・要望レイアウト */
    private LinearLayout _OpinionLayout;
	/* レビューレイアウト */
    private LinearLayout _ReviewLayout;
	/* 公式サイトレイアウト */
    private LinearLayout _SiteLayout;


    /** アプリアイコンのタップカウンタ */
    private int iconTapCount = 0;
    /**
     * Icon-tap interval: the hide branch in clickIcon runs on every 20th tap (20, 40, 60...).
     */
    private final int SMCNT = 20;
    /**
     * Together with SMCNT it sets the count that clickVer waits for: 20 * 5 + 5 = 105.
     */
    private final int SMCNTA = 5;
    
	// ** イベント **
	/**
	 * [イベント]画面生成時にコールされます
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Called before super.onCreate, so the name is already stored when the base class's
		// onCreate runs.
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);

        /* 画面構成 */
        setContentView(R.layout.activity_other);

        setTrackScreenName(getString(R.string.activity_other_analytics));

        // Shows the up arrow. onOptionsItemSelected does not match its selection, so the selection
        // goes on to the superclass.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.activity_title_other);

        // Must run after setContentView, because setLayout looks up views inside activity_other.
        setLayout();
	}

	private void setLayout(){

		// ヘッダレイアウト
		_HeaderLayout = (LinearLayout)findViewById(R.id.Other_HeaderLayout);
		// アイコンイメージ
		_SettingAppIconImage = (ImageView)_HeaderLayout.findViewById(R.id.Setting_AppIconImageView);
		_SettingAppIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIcon();
			}
		});

		// バージョンテキスト
		TextView versionTextView = (TextView)_HeaderLayout.findViewById(R.id.Setting_VersionTextView);
		versionTextView.setText("Ver." + Global().getVersionName());
		// Tapping the version text has an effect only when iconTapCount is exactly 105; see
		// clickVer.
		versionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickVer();
			}
		});


        // Tutorialレイアウト
		_TutorialLayout = (LinearLayout)findViewById(R.id.Other_Tutorial_Layout);
		_TutorialLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				clickTutorial();
			}
		});
		// Tutorialテキスト
		TextView tutorialTextView = (TextView)_TutorialLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		// Every row holds a title view with the same id, so the lookup starts from the row's own
		// layout to get that row's view rather than another row's.
		tutorialTextView.setText(R.string.activity_other_tutorial_title);

        // ヘルプレイアウト
        _HelpLayout = (LinearLayout)findViewById(R.id.Other_Help_Layout);
        _HelpLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                clickHelp();
            }
        });
		// ヘルプテキスト
		TextView helpTextView = (TextView)_HelpLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		helpTextView.setText(R.string.activity_other_help_title);

		// 会社概要レイアウト
		_CompanyLayout = (LinearLayout)findViewById(R.id.Other_Company_Layout);
		_CompanyLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickCompany();
			}
		});
		// 会社概要テキスト
		TextView companyTextView = (TextView)_CompanyLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		companyTextView.setText(R.string.activity_other_company_title);

		// お知らせレイアウト
		_InfoLayout = (LinearLayout)findViewById(R.id.Other_Info_Layout);
		_InfoLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickInfo();
			}
		});
		// お知らせテキスト
		TextView infoTextView = (TextView)_InfoLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		infoTextView.setText(R.string.activity_other_info_title);

		// 意見・要望レイアウト
		_OpinionLayout = (LinearLayout)findViewById(R.id.Other_Opinion_Layout);
		_OpinionLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickOpinion();
			}
		});

		// 意見・要望テキスト
		TextView opinionTextView = (TextView)_OpinionLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		opinionTextView.setText(R.string.activity_other_opinion_title);

		// レビューレイアウト
		_ReviewLayout = (LinearLayout)findViewById(R.id.Other_Review_Layout);
		_ReviewLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				clickReview();
			}
		});
		// レビューテキスト
		TextView reviewTextView = (TextView)_ReviewLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		reviewTextView.setText(R.string.activity_other_review_title);

		// 公式サイトレイアウト
		_SiteLayout = (LinearLayout)findViewById(R.id.Other_Site_Layout);
		_SiteLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickSite();
			}
		});
		// 公式サイトテキスト
		TextView siteTextView = (TextView)_SiteLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		siteTextView.setText(R.string.activity_other_site_title);
	}
	
	// イベント
	/**
	 * バージョンタップイベント
	 */
	private void clickVer(){

        // iconTapCount only ever grows, so this branch runs at most once per activity instance.
        // After 105 icon taps the count has already passed 100, where clickIcon turned the flag
        // off, and has not yet reached 120. The increment to 106 stops a second version tap from
        // running it again.
        if (iconTapCount == SMCNT * SMCNTA + SMCNTA){
            iconTapCount++;
            // 点検中ボタンを表示する
            Global().setIsCheckVisible(true);
            // The pivot is half the icon's width in pixels, used for both x and y.
            int unit = _SettingAppIconImage.getWidth() / 2;
            // Turns from 360 to 0 degrees over 3000 ms, the reverse of the spin in clickIcon.
            RotateAnimation al = new RotateAnimation(360.0f, 0.0f,
                    unit, unit);
            // OvershootInterpolator carries the turn past its end angle and then settles back.
            al.setInterpolator(new OvershootInterpolator());
            al.setDuration(3000);
            al.setRepeatMode(Animation.RESTART);
            // A repeat count of 0 plays the animation once.
            al.setRepeatCount(0);
            _SettingAppIconImage.startAnimation(al);
        }
	}
	/**
	 * アプリアイコンタップイベント
	 */
	private void clickIcon(){
        // The increment comes before the test, so the first tap gives 1 and the branch first runs
        // on the 20th tap.
        iconTapCount++;
        // True at 20, 40, ... 100, 120. After clickVer leaves the count at 106, 14 more icon taps
        // reach 120, which turns the flag off again and spins the icon.
        if (iconTapCount % SMCNT == 0){

            // 点検中ボタンを非表示にする
            Global().setIsCheckVisible(false);
            int unit = _SettingAppIconImage.getWidth() / 2;
            RotateAnimation al = new RotateAnimation(0.0f, 360.0f,
                    unit, unit);
            al.setInterpolator(new OvershootInterpolator());
            al.setDuration(3000);
            al.setRepeatMode(Animation.RESTART);
            al.setRepeatCount(0);
            _SettingAppIconImage.startAnimation(al);
        }
	}
	/**
	 * Tutorialクリックイベント
	 */
	private void clickTutorial(){
		// If the activity fails to start, the error is logged and this screen stays as it is.
		try{
			/* 次画面に遷移(Intentを設定する) */
			Intent intent = new Intent(this, Activity_Tutorial.class);
			this.startActivity(intent);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickTutorial");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
    /**
     * ヘルプクリックイベント
     */
    private void clickHelp(){
        try{
            /* 次画面に遷移(Intentを設定する) */
            Intent intent = new Intent(Activity_Other.this, Activity_Help.class);
			// Passes the title "Q&A" to the help screen under the key TITLE.
			intent.putExtra("TITLE", "Q&A");
            this.startActivity(intent);
        } catch (Exception ex) {
            // ログ
            this.Global().showLog(LogMode.error, "* Exception: clickHelp");
            this.Global().showLog(LogMode.error, ex.getMessage());
        }
    }
	/**
	 * 会社概要クリックイベント
	 */
	private void clickCompany(){
		try{
			/* 次画面に遷移(Intentを設定する) */
			Intent intent = new Intent(this, Activity_Company.class);
			this.startActivity(intent);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickCompany");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	/**
	 * お知らせクリックイベント
	 */
	private void clickInfo(){
		try{
			/* 次画面に遷移(Intentを設定する) */
			Intent intent = new Intent(this, Activity_Notification.class);
			this.startActivity(intent);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickInfo");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	/**
	 * 意見・要望クリックイベント
	 */
	private void clickOpinion(){
		try{
			/* 意見・要望ダイアログ */
			AlertDialog.Builder alert_mail = new AlertDialog.Builder(this);
			alert_mail.setTitle(getString(R.string.activity_other_opinion_title));
			alert_mail.setMessage(getString(R.string.other_popupmsg_opinion));
			// Empty listener. The dialog closes when either button is pressed, so cancel only
			// closes it.
			alert_mail.setNegativeButton(R.string.common_dialog_cancel1, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert_mail.setPositiveButton(R.string.other_popupmsg_opinion_positive, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// The recipient comes from a string resource, and the subject is "AndroidApp
					// V" followed by the version name.
					String centermail = getResources().getString(R.string.mail_address_center);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:"+centermail+"?subject="+"AndroidApp V"+Global().getVersionName()));
					try{
						// This runs later, when the button is tapped, outside the outer try. It
						// therefore needs its own catch for the case where no app handles mailto:.
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						Global().showLog(LogMode.error, "* Exception: clickOpinion");
						Global().showLog(LogMode.error, ex.getMessage());
					}
				}
			});
			alert_mail.show();
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickOpinion");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	/**
	 * レビュークリックイベント
	 */
	private void clickReview(){
		try{
			/* ダイアログ */
			AlertDialog.Builder alert_review = new AlertDialog.Builder(this);
			alert_review.setTitle(getString(R.string.activity_other_review_title));
			alert_review.setMessage(getString(R.string.other_popupmsg_review));
			alert_review.setNegativeButton(R.string.common_dialog_cancel1, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert_review.setPositiveButton(R.string.other_popupmsg_review_positive, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// Opens this app's own package page through the market: scheme. If no
					// installed app handles it, the exception is logged and nothing else happens.
					Uri uri = Uri.parse("market://details?id=jp.co.fenbevo.taxicall");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try{
						startActivity(it);
					} catch (ActivityNotFoundException ex) {
						Global().showLog(LogMode.error, "* Exception: clickReview");
						Global().showLog(LogMode.error, ex.getMessage());
					}
				}
			});
			alert_review.show();
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickReview");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	/**
	 * 公式サイトクリックイベント
	 */
	private void clickSite(){
		try{
			// 公式サイトへのURL設定
			Uri uri = 
				Uri.parse("http://" + 
				getResources().getString(R.string.http_official_web));
			// 公式サイトへ遷移
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			// If no app handles the URI, startActivity throws, and the catch below only logs it.
			startActivity(i);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickSite");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 * Calls the base menu setup first, then adds the menu_other items to the same menu. Returning
	 * true shows the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        Logger.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu);
        /* オプションメニューの設定 */
        getMenuInflater().inflate(R.menu.menu_other, menu);

        return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        // Handle item selection
        switch (item.getItemId()) {
            // Only the licenses item is handled here. Every item, this one included, then goes to
            // the superclass, whose result is returned.
            case R.id.licenses:
                showLicensesDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * オープンソースライセンスのダイアログ表示
     *
     */
    private void showLicensesDialog() {
        Logger.v(TAG, "showLicensesDialog");
        try {
            // The notices are read from the raw resource notices and shown through the support
            // fragment manager under the tag "dialog".
            new LicensesDialogFragment.Builder(this)
                    .setNotices(R.raw.notices)
                    .build()
                    .show(getSupportFragmentManager(), "dialog");
        } catch (Exception ex) {
            // Any failure while building or showing the dialog is logged with its exception, and
            // no dialog appears.
            Logger.e(TAG, "showLicensesDialog error", ex);
        }
    }
}
