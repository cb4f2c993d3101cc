package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLDecoder;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;

/**
 * Activity_Open
 */
public class Activity_Open extends Base_ActivityV2 {
	// ** フィールド **
	/* テストモード */
	private boolean _IsTestMode = false;
	/* コンテキスト */
	private Context _Context;

	// ** イベント **
	/**
	 * [イベント]画面生成時にコールされます
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the name is already in place for whatever the base class
		// does while it is being created.
		super.setActivityName("Activity_Open");
		super.onCreate(savedInstanceState);
		/* 変数定義 */
		this._Context = this.getApplicationContext();
		String s_UrlBootLat;
		String s_UrlBootLng;
		String s_UrlBootBuildingName;
		String s_UrlBootPickUpMeetingSpotName;
		String s_UrlBootGetOffLat;
		String s_UrlBootGetOffLng;
		String s_UrlBootGetOffBuildingName;
		String s_UrlBootGetOffMeetingSpotName;
		String s_UrlBootCallAppName;
		// Every value starts as an empty string, so a parameter missing from the URL reaches the
		// next screen as "" and never as null.
		s_UrlBootLat = "";
		s_UrlBootLng = "";
		s_UrlBootBuildingName = "";
		s_UrlBootPickUpMeetingSpotName = "";
		s_UrlBootGetOffLat = "";
		s_UrlBootGetOffLng = "";
		s_UrlBootGetOffBuildingName = "";
		s_UrlBootGetOffMeetingSpotName = "";
		s_UrlBootCallAppName = "";

		try {
			// ** テストモードの設定 **
			/* テストモードの設定 */
	        this._IsTestMode = this.Global().getIsTestMode();

		    // ** 画面構成 **
	        setContentView(R.layout.activity_init);

	        setTrackScreenName(getString(R.string.activity_open_analytics));

	        // ** URLスキームでのブート処理 **
			/* URL取得 */
			Intent intent = getIntent();
			if (intent  != null) {
				String UrlBoot = intent.getDataString();
				if (UrlBoot != null) {
					/* ログ */
					this.Global().showLog(LogMode.debag, "urlboot: " + UrlBoot);
					/* 最初の不要部分を取り除く */
					UrlBoot = UrlBoot.replace("japantaxi://open?", "");
					/* &で分割 */
					String[] work = UrlBoot.split("&");
					// Keys are compared exactly. Unknown keys are ignored, and a repeated key
					// keeps its last value. lat, lng, dlat and dlng are stored raw, while bl, sp,
					// dbl, dsp and rf are URL-decoded. "bl=" gives an empty value and "bl"
					// alone has no "=", so it is skipped. "sp=a=b" keeps only "a".
					for (int num = 0; num < work.length; num++) {
						/* パラメータと値に分割 */
						String[] arraytemp = work[num].split("=", -1);
						if (arraytemp.length < 2) {
							continue;
						}
						/* lat */
						if (arraytemp[0].equals("lat")) {
							/* パラメータ読込 */
							s_UrlBootLat = arraytemp[1];
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootLat);
						}
						/* lng */
						else if (arraytemp[0].equals("lng")) {
							/* パラメータ読込 */
							s_UrlBootLng = arraytemp[1];
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootLng);
						}
						/* bl */
						else if (arraytemp[0].equals("bl")) {
							/* パラメータ読込 */
							s_UrlBootBuildingName = URLDecoder.decode(arraytemp[1]);
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootBuildingName);
						}
						/* sp */
						else if (arraytemp[0].equals("sp")) {
							/* パラメータ読込 */
							s_UrlBootPickUpMeetingSpotName = URLDecoder.decode(arraytemp[1]);
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootPickUpMeetingSpotName);
						}
						/* dlat */
						else if (arraytemp[0].equals("dlat")) {
							/* パラメータ読込 */
							s_UrlBootGetOffLat = arraytemp[1];
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootGetOffLat);
						}
						/* dlng */
						else if (arraytemp[0].equals("dlng")) {
							/* パラメータ読込 */
							s_UrlBootGetOffLng = arraytemp[1];
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootGetOffLng);
						}
						/* dbl */
						else if (arraytemp[0].equals("dbl")) {
							/* パラメータ読込 */
							s_UrlBootGetOffBuildingName = URLDecoder.decode(arraytemp[1]);
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootGetOffBuildingName);
						}
						/* dsp */
						else if (arraytemp[0].equals("dsp")) {
							/* パラメータ読込 */
							s_UrlBootGetOffMeetingSpotName = URLDecoder.decode(arraytemp[1]);
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootGetOffMeetingSpotName);
						}
						/* rf */
						else if (arraytemp[0].equals("rf")) {
							/* パラメータ読込 */
							s_UrlBootCallAppName = URLDecoder.decode(arraytemp[1]);
							/* ログ */
							this.Global().showLog(LogMode.debag, arraytemp[0] + ": " + s_UrlBootCallAppName);
						}
					}
				}
				// ** 次画面へ遷移 **
				/* URLスキームでのブートであることを通知する(Intentを設定する) */
				Intent nextintent = new Intent(getApplicationContext(), Activity_Init.class);
				// ** 引数の設定 **
				/* URLスキームでのブート判断 */
				nextintent.putExtra("boot", "url");
				nextintent.putExtra("pickuplat", s_UrlBootLat);		// 乗車位置緯度
				nextintent.putExtra("pickuplng", s_UrlBootLng);		// 乗車位置経度
				nextintent.putExtra("pickupbuilding", s_UrlBootBuildingName);			// 乗車位置建物名
				nextintent.putExtra("pickupmeetingspot", s_UrlBootPickUpMeetingSpotName);	// 乗車位置付近
				nextintent.putExtra("getofflat", s_UrlBootGetOffLat);			// 降車位置緯度
				nextintent.putExtra("getofflng", s_UrlBootGetOffLng);			// 降車位置経度
				nextintent.putExtra("getoffbuilding", s_UrlBootGetOffBuildingName);	// 降車位置建物名
				nextintent.putExtra("getoffmeetingspot", s_UrlBootGetOffMeetingSpotName);	// 降車位置付近
				nextintent.putExtra("callappname", s_UrlBootCallAppName);		// アプリ名

				// finish() follows startActivity so this screen drops off the back stack once
				// Activity_Init is launched.
				this.startActivity(nextintent);
				/* 画面終了 */
				this.finish();
			}

		} catch (Exception ex) {
			/* ログ */
			this.Global().showLog(LogMode.error, "* Exception: onCreate");
			// Any exception in the try skips both the transition and
			// finish(), so this activity stays on activity_init.
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
}
