/*
 * Hosts a modal AlertDialog whose title, message and buttons come from the Mode, Title and Message
 * extras. A Mode of 0, which is also the value when there are no extras, closes the activity at
 * once. Mode 10 adds a positive button that starts Activity_Init with IsNotification false and
 * IsBeaconOpen true. The cancel button is always present, and both buttons finish the activity.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class Activity_CallDialog extends Base_ActivityV2 {
	private Context _Context;				// コンテキスト

	private int _Mode = 0;					// 表示種別
	private String _Title = "";				// タイトル
	private String _Message = "";			// 内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_CallDialog");

		// Stored for the positive button's intent, which is built later inside the listener.
		_Context = getApplicationContext();

		// スーパー
		super.onCreate(savedInstanceState);

		// Intentパラメータ取得
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			_Mode = extras.getInt("Mode", 0);
			_Title = extras.getString("Title", "");
			_Message = extras.getString("Message", "");
		}

		// 異常
		if (_Mode == 0) {
			finish();
			return;
		}

		// レイアウトをViewにセット
		setContentView(R.layout.activity_calldialog);

		// ダイアログ
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(_Title);
		builder.setMessage(_Message);

		// ビーコン起動ダイアログ
		if (_Mode == 10) {
			// YESボタン
			builder.setPositiveButton( getResources().getString(R.string.activity_admovie_calldialog1_button),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// アクティビティ遷移
						Intent _intent = new Intent().setClass(_Context, Activity_Init.class);
						_intent.putExtra("IsNotification", false);
						_intent.putExtra("IsBeaconOpen", true);
						startActivity(_intent);

						// 終了
						finish();
					}
				});
		}

		// CANCELボタン
		builder.setNegativeButton( getResources().getString(R.string.common_dialog_cancel1),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();

					// 終了
					finish();
				}
			});

		// キャンセル不可
		builder.setCancelable(false);

		// 表示
		AlertDialog alert = builder.create();
		alert.show();
	}
}
