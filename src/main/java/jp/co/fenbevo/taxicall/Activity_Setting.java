/*
 * Builds the settings screen. setLayout fills in the version text, finds each row of
 * activity_setting, sets its title and binds it to a click method. The help and company rows start
 * other activities. The opinion and review rows open a confirmation dialog whose positive button
 * launches a mail composer or a store page, and the site row opens a fixed web address in a
 * browser. The info row is bound to a method with an empty body, so tapping it does nothing. The
 * other handlers log their exceptions through Global rather than letting them escape.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Activity_Setting
 */
public class Activity_Setting extends Base_ActivityV2 {
	// ** フィールド **
	/* テストモード */
	private boolean _IsTestMode = false;
	/* ヘルプレイアウト */
    LinearLayout _HelpLayout;
	/* 会社概要レイアウト */
    LinearLayout _CompanyLayout;
	/* お知らせレイアウト */
    LinearLayout _InfoLayout;
	/* 意見・要望レイアウト */
    LinearLayout _OpinionLayout;
	/* レビューレイアウト */
    LinearLayout _ReviewLayout;
	/* 公式サイトレイアウト */
    LinearLayout _SiteLayout;
	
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
        setContentView(R.layout.activity_setting);

        setTrackScreenName(getString(R.string.activity_setting_analytics));

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.activity_title_setting);

        // Must run after setContentView, because setLayout finds its views inside
        // activity_setting.
        setLayout();
	}

	private void setLayout(){

		// バージョンテキスト
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.Setting_HeaderLayout);
		// The version view is searched from the header layout. Unlike the rows, it gets no click
		// listener, so tapping it does nothing.
		TextView versionTextView = (TextView)headerLayout.findViewById(R.id.Setting_VersionTextView);
		versionTextView.setText("Ver." + Global().getVersionName());

        // ヘルプレイアウト
        _HelpLayout = (LinearLayout)findViewById(R.id.Setting_Help_Layout);
        _HelpLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                clickHelp();
            }
        });
		// ヘルプテキスト
		TextView helpTextView = (TextView)_HelpLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		// Every row reuses the same title view id, so the lookup starts from the row's own layout
		// to get that row's view.
		helpTextView.setText(R.string.activity_setting_help_title);

		// 会社概要レイアウト
		_CompanyLayout = (LinearLayout)findViewById(R.id.Setting_Company_Layout);
		_CompanyLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				clickCompany();
			}
		});
		// 会社概要テキスト
		TextView companyTextView = (TextView)_CompanyLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		companyTextView.setText(R.string.activity_setting_company_title);

		// お知らせレイアウト
		_InfoLayout = (LinearLayout)findViewById(R.id.Setting_Info_Layout);
		_InfoLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// clickInfo has an empty body, so a tap on this row does nothing.
				clickInfo();
			}
		});
		// お知らせテキスト
		TextView infoTextView = (TextView)_InfoLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		infoTextView.setText(R.string.activity_setting_info_title);

		// 意見・要望レイアウト
		_OpinionLayout = (LinearLayout)findViewById(R.id.Setting_Opinion_Layout);
		_OpinionLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				clickOpinion();
			}
		});

		// 意見・要望テキスト
		TextView opinionTextView = (TextView)_OpinionLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		opinionTextView.setText(R.string.activity_setting_opinion_title);

		// レビューレイアウト
		_ReviewLayout = (LinearLayout)findViewById(R.id.Setting_Review_Layout);
		_ReviewLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				clickReview();
			}
		});
		// レビューテキスト
		TextView reviewTextView = (TextView)_ReviewLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		reviewTextView.setText(R.string.activity_setting_review_title);

		// 公式サイトレイアウト
		_SiteLayout = (LinearLayout)findViewById(R.id.Setting_Site_Layout);
		_SiteLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				clickSite();
			}
		});
		// 公式サイトテキスト
		TextView siteTextView = (TextView)_SiteLayout.findViewById(R.id.PersonalSettings_TitleTextView);
		siteTextView.setText(R.string.activity_setting_site_title);
	}
	
	// イベント
	/**
	 * ヘルプクリックイベント
	 */
	private void clickHelp(){
		try{
			/* 次画面に遷移(Intentを設定する) */
			Intent intent = new Intent(Activity_Setting.this, Activity_Help.class);
			// Starts the help screen without any extras.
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
			Intent intent = new Intent(Activity_Setting.this, Activity_Company.class);
			this.startActivity(intent);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickCompany");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	/**
	 * お知らせクリックイベント（処理なし）
	 */
	private void clickInfo(){
	}
	/**
	 * 意見・要望クリックイベント
	 */
	private void clickOpinion(){
		try{
			/* 意見・要望ダイアログ */
			AlertDialog.Builder alert_mail = new AlertDialog.Builder(this);
			alert_mail.setTitle(getString(R.string.activity_setting_opinion_title));
			alert_mail.setMessage(getString(R.string.setting_popupmsg_opinion));
			alert_mail.setNegativeButton(R.string.common_dialog_cancel1, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert_mail.setPositiveButton(R.string.setting_popupmsg_opinion_positive, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// The recipient is a literal here rather than a string resource, and the
					// subject is just "AndroidApp", with no version name.
					String centermail = "contact@support.example";
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:"+centermail+"?subject="+"AndroidApp"));
					try{
						// This runs after the outer try has returned, when the button is tapped,
						// so a missing mail app is caught here and only logged.
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						Global().showLog(LogMode.error, "* Exception: clickOpinion");
						Global().showLog(LogMode.error, ex.getMessage());
					}
				}
			});
			// show() returns at once, and the button listeners run later when a button is tapped.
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
			alert_review.setTitle(getString(R.string.activity_setting_review_title));
			alert_review.setMessage(getString(R.string.setting_popupmsg_review));
			alert_review.setNegativeButton(R.string.common_dialog_cancel1, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert_review.setPositiveButton(R.string.setting_popupmsg_review_positive, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// Google Playのレビューページを開く
					Uri uri = Uri.parse("market://details?id=jp.co.fenbevo.taxicall");
					// Uses a market: URI for this app's package page. If no app handles it, the
					// catch below logs the error and nothing else happens.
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
		// The URL is a literal here. If no app can open it, startActivity throws, and the catch
		// only logs the error.
		try{
			// 公式サイトへのURL設定
			Uri uri = 
				Uri.parse("http://www.site.example/");
			// 公式サイトへ遷移
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		} catch (Exception ex) {
			// ログ
			this.Global().showLog(LogMode.error, "* Exception: clickSite");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
}
