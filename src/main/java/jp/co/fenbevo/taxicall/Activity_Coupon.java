/*
 * Shows the signed-in user's coupons as ticket views split into valid and invalid sections, lets
 * the user register a new coupon code, and either returns a chosen coupon to the caller or opens
 * its campaign page. onStart checks sign-in and starts TaskGetCoupon, which fills the shared
 * Data_Coupon on a pool thread; then, on the UI thread, setDisplay and setCouponLayout build one
 * ticket per row with makeTicketCouponLayout. Ticket images come from a blob server through
 * TaskGetCouponImage and are cached by image name in _CouponImageList, which UI and worker threads
 * both lock before use. Registering a code runs TaskAddCoupon, which on success chains into a
 * fresh coupon fetch under the same progress dialog. The Mode extra, read once at creation,
 * decides whether used or expired coupons are listed and what tapping a ticket does.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Coupon;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_Coupon extends Base_ActivityV2 {

	/**
	 * SELECT lists only usable coupons and hands the tapped one back to the caller; ADD lists
	 * every coupon and opens a tapped coupon's campaign page.
	 */
	enum Mode {
		SELECT, ADD,
	};

	/**
	 * Stays ADD unless the starting intent carries a Mode extra of exactly "SELECT".
	 */
	private Mode _Mode = Mode.ADD;
	/**
	 * Shared by TaskGetCoupon and TaskAddCoupon; null means no dialog is showing, and a task
	 * creates one only when it is null, so a chained fetch reuses the dialog already open.
	 */
	private ProgressDialog _ProgressDialog = null;
	private LinearLayout CouponMainLayout;
	private LinearLayout CouponAddLayout;
	private EditText CouponAddEdit;
	private Button CouponAddButton;
	private LinearLayout CouponAddAreaShadowLayout;

	private LinearLayout CouponListLayout;
	private ScrollView CouponListScrollView;

	private LinearLayout CouponValidLayout;
	private LinearLayout CouponValidIncludeAreaLayout;
	private LinearLayout CouponInvalidLayout;
	private LinearLayout CouponInvalidIncludeAreaLayout;
	/**
	 * One object holding every fetched row; setRowIndex moves its current row and each getter
	 * reads from that row. Created on the first fetch and reused afterwards.
	 */
	private Data_Coupon _Data_Coupon;
	/**
	 * Downloaded images keyed by image name, read on the UI thread and appended from pool threads,
	 * so every access locks the list itself. Null until the first setCouponLayout call after
	 * setInit.
	 */
	private ArrayList<CouponImage> _CouponImageList;

	private boolean _Status;
	private String _Message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.setActivityName("Activity_Coupon");
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_coupon);

			// ActionBar左側にバックボタン表示
			getActionBar().setDisplayHomeAsUpEnabled(true);

			// ActionBarにタイトルを設定
			getActionBar().setTitle(getResources().getString(R.string.activity_coupon_title));

			// The Mode string is matched exactly; any other value keeps the default ADD.
			Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				String mode = extras.getString("Mode");
				if (mode.equals("ADD")) {
					this._Mode = Mode.ADD;
				} else if (mode.equals("SELECT")) {
					this._Mode = Mode.SELECT;
				}
			}

			// Runs after the mode is known because setInit picks which sections to show from it.
			setInit();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Closes the soft keyboard tied to the coupon code field's window; called after each tap on
	 * the add button.
	 */
	private void hideKeyboad() {
		try {
			Context context = getApplicationContext();
			InputMethodManager inputmethodmanager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmethodmanager.hideSoftInputFromWindow(CouponAddEdit.getWindowToken(), 0);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void showKeyboad() {
		try {
			Context context = getApplicationContext();
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED：キーボードを表示しようとするロケーションに関係なく、Android OSによりキーボードは表示されます。
			// SHOW_IMPLICIT：ユーザが要求したわけではないので、キーボードが表示されるかどうかはAndroid OSによって決定されます。
			inputMethodManager.showSoftInput(CouponAddEdit, 0);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	// 画面の初期化処理
	private void setInit() {
		try {
			// Binds every view field the rest of the activity uses, so this must run before
			// onStart triggers the first fetch.
			CouponMainLayout = (LinearLayout) findViewById(R.id.Coupon_MainLayout);

			CouponAddLayout = (LinearLayout) findViewById(R.id.Coupon_Add_Layout);
			CouponAddEdit = (EditText) findViewById(R.id.Coupon_Add_Edit);
			CouponAddButton = (Button) findViewById(R.id.Coupon_Add_Button);
			CouponAddAreaShadowLayout = (LinearLayout) findViewById(R.id.Coupon_AddAreaShadow_Layout);

			CouponListLayout = (LinearLayout) findViewById(R.id.Coupon_List_Layout);
			CouponListScrollView = (ScrollView) findViewById(R.id.Coupon_List_ScrollView);
			CouponValidLayout = (LinearLayout) findViewById(R.id.Coupon_Valid_Layout);
			CouponValidIncludeAreaLayout = (LinearLayout) findViewById(R.id.Coupon_Valid_IncludeArea_Layout);
			CouponInvalidLayout = (LinearLayout) findViewById(R.id.Coupon_Invalid_Layout);
			CouponInvalidIncludeAreaLayout = (LinearLayout) findViewById(R.id.Coupon_Invalid_IncludeArea_Layout);

			// クーポンコード入力
			CouponAddEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// クーポン追加
			CouponAddButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickCouponAddButton();
					hideKeyboad();
				}
			});

			// Both modes keep the add area visible; they differ in the invalid section, which
			// SELECT hides entirely since setCouponLayout never fills it in that mode.
			if (this._Mode == Mode.ADD) {

				CouponAddButton.setEnabled(true);
				CouponAddLayout.setVisibility(View.VISIBLE);
				CouponValidIncludeAreaLayout.setVisibility(View.VISIBLE);
				CouponInvalidIncludeAreaLayout.setVisibility(View.VISIBLE);

			} else if (this._Mode == Mode.SELECT) {

				CouponAddButton.setEnabled(true);
				CouponAddLayout.setVisibility(View.VISIBLE);
				CouponValidIncludeAreaLayout.setVisibility(View.VISIBLE);
				CouponInvalidLayout.setVisibility(View.GONE);
			}

			// Reset to null here; setCouponLayout creates the list before the first
			// makeTicketCouponLayout call, which locks on it and needs it to exist.
			this._CouponImageList = null;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// オーバーライド（復帰時）
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so the coupon list is fetched again each time
		// the screen becomes visible while signed in.
		try {
			// サインイン有効状態チェック
			if (Global().getIsSignin() == false) {
				// 強制メッセージ表示
				this.showMessageDialogThisFinish(getResources().getString(R.string.activity_coupon_dialog1_title), getResources()
						.getString(R.string.activity_coupon_dialog1_message));
			} else {
				// クーポン情報取得
				this.getCoupon();
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	// クーポン追加ボタンクリック
	private void clickCouponAddButton() {
		try {
			// Only a fully empty field is rejected; a code made of spaces still goes to the
			// server. The text itself is read later in TaskAddCoupon.onPreExecute.
			if (CouponAddEdit.getText().toString().equals("") == false) {
				TaskAddCoupon taskAddCoupon = new TaskAddCoupon();
				taskAddCoupon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				showMessageDialog(
						getResources().getString(R.string.activity_coupon_dialog2_title),
						getResources().getString(R.string.activity_coupon_dialog2_message));
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	// クーポン情報取得
	private void getCoupon() {
		try {
			// A new task is built on each call because an AsyncTask instance can run only once;
			// the pool executor lets it run alongside image downloads.
			TaskGetCoupon taskGetCoupon = new TaskGetCoupon();
			taskGetCoupon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	// クーポンレイアウト作成
	private LinearLayout makeTicketCouponLayout(Data_Coupon data_coupon) {
		// Builds one ticket view for the row that data_coupon currently points at; every value
		// needed later is copied out now because the caller moves the row index on the next loop
		// pass.
		LayoutInflater inf = getLayoutInflater();
		LinearLayout resultCouponLayout = (LinearLayout) inf.inflate(R.layout.item_coupon_ticket, null);

		ImageView ItemCouponTicketImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_ImageView);

		// クーポンイメージ
		boolean IsSetBitmap = false;
		// Looks the image up in the cache by name; setting i to count ends the loop at the first
		// match.
		synchronized (this._CouponImageList) {
		int count = this._CouponImageList.size();
		for (int i = 0; i < count; i++) {
			if (this._CouponImageList.get(i).ImageName.equals(data_coupon.getImageName())) {
				ItemCouponTicketImageView.setImageBitmap(this._CouponImageList.get(i).CouponBitmap);
				ItemCouponTicketImageView.setVisibility(View.VISIBLE);
				IsSetBitmap = true;
				i = count;
			}
		}
		}

		// On a cache miss a download task is started for this ImageView; two rows sharing an
		// uncached image each start a download, and the task adds the name to the cache only once.
		if (IsSetBitmap == false) {
			TaskGetCouponImage taskGetCouponImage = new TaskGetCouponImage(ItemCouponTicketImageView, data_coupon);
			taskGetCouponImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		ImageView ItemCouponTicketBackgroundImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_Background_ImageView);
		LinearLayout ItemOrderdestinationSheetMainLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemOrderdestination_SheetMainLayout);
		LinearLayout ItemCouponTicketInfoLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Layout);

		// A used coupon shows the done background and the sheet layout in place of amount,
		// quantity and deadline.
		if (data_coupon.getIsUsed()) {
			// 使用済
			ItemCouponTicketBackgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_coupon_done));
			ItemOrderdestinationSheetMainLayout.setVisibility(View.VISIBLE);
			ItemCouponTicketInfoLayout.setVisibility(View.GONE);
		} else {

			ItemCouponTicketBackgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_coupon));
			ItemOrderdestinationSheetMainLayout.setVisibility(View.GONE);
			ItemCouponTicketInfoLayout.setVisibility(View.VISIBLE);

			// クーポン情報
			TextView ItemCouponTicketInfoValueText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Value_Text);
			// %1$,3d groups thousands with a minimum width of three, so 1500 prints as "1,500" and
			// 5 as "  5".
			ItemCouponTicketInfoValueText.setText(String.format("%1$,3d", data_coupon.getAmount()));

			// クーポン情報（枚数）
			LinearLayout ItemCouponTicketInfoSubValueLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_SubValue_Layout);

			// The used-of-max line appears only when both counts are above zero; for used 3 and
			// max 10 it reads "  3" in red followed by "/ 10人". INVISIBLE keeps the row's space so
			// tickets stay the same height.
			if ((data_coupon.getMaxQuantity() > 0) && (data_coupon.getUsedQuantity() > 0)) {
				TextView ItemCouponTicketInfoSubValue1Text = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_SubValue1_Text);
				ItemCouponTicketInfoSubValue1Text.setText(String.format("%1$,3d", data_coupon.getUsedQuantity()));
				ItemCouponTicketInfoSubValue1Text.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

				TextView ItemCouponTicketInfoSubValue2Text = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_SubValue2_Text);
				String strMaxQuantity = "/@maxquantity人";
				strMaxQuantity = strMaxQuantity.replace("@maxquantity", String.format("%1$,3d", data_coupon.getMaxQuantity()));
				ItemCouponTicketInfoSubValue2Text.setText(strMaxQuantity);
				ItemCouponTicketInfoSubValueLayout.setVisibility(View.VISIBLE);
			} else {
				ItemCouponTicketInfoSubValueLayout.setVisibility(View.INVISIBLE);
			}

			// クーポン情報（有効期間）
			LinearLayout ItemCouponTicketInfoLimitLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Layout);
			// The end date is split on one space, then on "/" and ":", so it must look like
			// year/month/day hour:minute; a value without the space throws
			// ArrayIndexOutOfBoundsException, which leaves this method and is logged by
			// setCouponLayout's catch, ending its loop.
			if (data_coupon.getEndDate() != null) {
				TextView ItemCouponTicketInfoLimitText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Text);
				String[] enddate = data_coupon.getEndDate().split(" ");
				String[] enddate_date = enddate[0].split("/");
				String[] enddate_time = enddate[1].split(":");

				String value = getResources().getString(R.string.activity_coupon_sdf);
				// Leading zeros are stripped from month, day and hour before they fill the
				// activity_coupon_sdf pattern: month "03" becomes "3", while the hour regex keeps
				// the last digit, so "09" becomes "9" and "00" stays "0". Minutes keep their zero,
				// so "07" stays "07".
				value = value.replace("MM", enddate_date[1].replaceFirst("^0+", ""));
				value = value.replace("dd", enddate_date[2].replaceFirst("^0+", ""));
				value = value.replace("HH", enddate_time[0].replaceFirst("^0+(?=\\d)", ""));
				value = value.replace("mm", enddate_time[1]);

				ItemCouponTicketInfoLimitText.setText(value);

				ItemCouponTicketInfoLimitLayout.setVisibility(View.VISIBLE);
			} else {
				ItemCouponTicketInfoLimitLayout.setVisibility(View.INVISIBLE);
			}
		}

		// The snapshot rides on the view as its tag, so the click listener reads this row's values
		// instead of whatever row _Data_Coupon points at when tapped. Fields left unset keep
		// CouponAction's defaults.
		CouponAction cac = new CouponAction();
		if (this._Mode == Mode.SELECT) {
			if (_Data_Coupon.getIsUsed() == false) {
				cac.CouponID = data_coupon.getCouponID();
				cac.CouponAmount = data_coupon.getAmount();
				cac.CampaignName = data_coupon.getCampaignName();
				cac.Url = data_coupon.getUrl();
				cac.MovieUrl = data_coupon.getMovieUrl();
				cac.MovieMessage = data_coupon.getMovieMessage();
				cac.PreviewTime = data_coupon.getPreviewTime();
			}
		} else if (this._Mode == Mode.ADD) {

			// ADD mode needs only the campaign name and URL to open the web page, plus the used
			// flag.
			cac.CampaignName = data_coupon.getCampaignName();
			cac.Url = data_coupon.getUrl();
			cac.IsUsed = data_coupon.getIsUsed();
		}
		resultCouponLayout.setTag(cac);

		resultCouponLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// _Mode is read at tap time, while the coupon values come from the tag.
				CouponAction cac = (CouponAction) view.getTag();

				if (_Mode == Mode.SELECT) {
					if (cac.IsUsed == false) {

						// The selected coupon goes back to the starting activity as extras, with
						// the campaign name under "Title", and this screen closes.
						Intent intent = new Intent();
						intent.putExtra("Mode", "SELECT");

						intent.putExtra("CouponID", cac.CouponID);
						intent.putExtra("CouponAmount", cac.CouponAmount);
						intent.putExtra("Title", cac.CampaignName);
						intent.putExtra("Url", cac.Url);

						intent.putExtra("MovieUrl", cac.MovieUrl);
						intent.putExtra("MovieMessage", cac.MovieMessage);
						intent.putExtra("PreviewTime", cac.PreviewTime);

						setResult(RESULT_OK, intent);
						finish();
					}
				} else if (_Mode == Mode.ADD) {
					// The web page opens only when both the campaign name and URL are non-empty;
					// otherwise the tap does nothing.
					if ((cac.CampaignName.equals("") == false) && (cac.Url.equals("") == false)) {

						Intent intent = new Intent(Activity_Coupon.this, Activity_Web.class);
						intent.putExtra("Title", cac.CampaignName);
						intent.putExtra("Url", cac.Url);
						startActivity(intent);
					}
				}
			}
		});

		return resultCouponLayout;
	}

	private void setCouponLayout() {
		try {
			// Does nothing when no rows came back. Otherwise both sections are emptied first, so a
			// fetch repeated on onStart or after adding a code does not stack duplicate tickets.
			if ((_Data_Coupon != null) && (_Data_Coupon.getDataCount() >= 1)) {

				if (CouponInvalidIncludeAreaLayout.getChildCount() > 0) {
					CouponInvalidIncludeAreaLayout.removeAllViews();
				}
				if (CouponValidIncludeAreaLayout.getChildCount() > 0) {
					CouponValidIncludeAreaLayout.removeAllViews();
				}

				// クーポンイメージBitmapリスト作成
				if (_CouponImageList == null) {
					_CouponImageList = new ArrayList<CouponImage>();
				}

				// setRowIndex must come before makeTicketCouponLayout and the expiry and used
				// checks, since all of them read the current row.
				for (int i = 0; i < _Data_Coupon.getDataCount(); i++) {
					_Data_Coupon.setRowIndex(i);

					LinearLayout couponlayout = makeTicketCouponLayout(_Data_Coupon);

					// Valid means neither expired nor used. In SELECT mode other coupons are built
					// but never added, so they are not shown; in ADD mode they go to the invalid
					// section.
					if ((_Data_Coupon.getIsExpire() == false) && (_Data_Coupon.getIsUsed() == false)) {
						CouponValidLayout.setVisibility(View.VISIBLE);
						CouponValidIncludeAreaLayout.addView(couponlayout);
					} else {
						if (this._Mode == Mode.ADD) {
							CouponInvalidLayout.setVisibility(View.VISIBLE);
							CouponInvalidIncludeAreaLayout.addView(couponlayout);
						}
					}
				}
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setDisplay() {
		try {
			// Both include areas are made visible again before rebuilding; in SELECT mode the
			// invalid section's outer layout stays hidden from setInit, so only valid tickets
			// appear.
			CouponValidIncludeAreaLayout.setVisibility(View.VISIBLE);
			CouponInvalidIncludeAreaLayout.setVisibility(View.VISIBLE);
			setCouponLayout();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Blocking network read, called from TaskGetCouponImage.doInBackground. A null name or any
	 * exception yields the ico_list_none placeholder; a stream BitmapFactory cannot decode returns
	 * null, which the caller treats as failure.
	 */
	public Bitmap getCouponImageBitmap(String couponimage) {
		Bitmap notbitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ico_list_none);
		Bitmap rtnbitmap = null;

		try {
			if (couponimage != null) {
				String url = "";
				// The server base switches with the global test mode flag, then the coupon path
				// and image name are appended as they are.
				if (Global().getIsTestMode()) {
					url = this.getResources().getString(R.string.http_blob_test) + this.getResources().getString(R.string.http_blob_path_coupon);
				} else {
					url = this.getResources().getString(R.string.http_blob_release) + this.getResources().getString(R.string.http_blob_path_coupon);
				}
				url = url + couponimage;
				URL bitmapUrl = new URL(url);
				InputStream input = bitmapUrl.openStream();
				// The stream is closed in finally even when decoding throws; the exception then
				// falls to the outer catch and the placeholder is returned.
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					rtnbitmap = bitmap;
				} finally {
					input.close();
				}
			} else {
				rtnbitmap = notbitmap;
			}

		} catch (Exception e) {
			rtnbitmap = notbitmap;
		}

		return rtnbitmap;
	}

	/**
	 * Loads one ticket image off the UI thread, shows it in the ImageView given at construction,
	 * and adds it to the shared cache if no entry with that name exists yet.
	 */
	private class TaskGetCouponImage extends AsyncTask<String, Integer, Boolean> {

		private String msgtitle = "";
		private String msgtext = "";
		private Data_Coupon _DataCoupon = null;
		private ImageView _ImageView = null;
		private String _ImageName = "";
		private Bitmap _CouponImage = null;

		public TaskGetCouponImage(ImageView imageView, Data_Coupon datacoupon) {
			_ImageView = imageView;
			_DataCoupon = datacoupon;
			// The image name is copied now because the shared Data_Coupon's row index moves before
			// the task runs.
			_ImageName = _DataCoupon.getImageName();
		}

		@Override
		protected void onPreExecute() {
			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}
			try {

				// Hidden but still taking space until the bitmap arrives.
				_ImageView.setVisibility(View.INVISIBLE);

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				// A placeholder from getCouponImageBitmap also counts as success here; only a null
				// bitmap leaves result false.
				_CouponImage = getCouponImageBitmap(_ImageName);

				if (_CouponImage != null) {
					result = true;

					// The lock keeps the check and the add together, so tasks finishing at the
					// same time on pool threads cannot add the same name twice; an empty list and
					// a list without the name both end in setBitmapList.
					synchronized (_CouponImageList) {
					if (_CouponImageList.size() == 0) {
						setBitmapList();
					} else {
						boolean IsCouponImage = false;
						int count = _CouponImageList.size();
						for (int i = 0; i < count; i++) {

							if (_CouponImageList.get(i).ImageName.equals(_ImageName)) {
								IsCouponImage = true;
								i = count;
							}
						}

						if (IsCouponImage == false) {
							setBitmapList();
						}
					}
					}
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				if (result) {
					// Runs on the UI thread, the only place the ImageView may be touched.
					_ImageView.setImageBitmap(_CouponImage);
					_ImageView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		/**
		 * Called only while holding the lock on _CouponImageList.
		 */
		private void setBitmapList() {
			CouponImage cid = new CouponImage();
			cid.CouponBitmap = _CouponImage;
			cid.ImageName = _ImageName;

			_CouponImageList.add(cid);
		}
	}

	/**
	 * Per-ticket snapshot of the values a tap needs, stored as the view tag; empty strings and
	 * zero are the defaults for fields a mode does not fill.
	 */
	class CouponAction {
		String CouponID = "";
		int CouponAmount = 0;
		String CampaignName = "";
		String Url = "";
		String MovieUrl = "";
		String MovieMessage = "";
		int PreviewTime = 0;
		boolean IsUsed = false;
	}

	/**
	 * Cache entry pairing an image name with its downloaded bitmap.
	 */
	class CouponImage {
		String ImageName = "";
		Bitmap CouponBitmap = null;
	}

	// * AsyncTask
	// *****************************************************************************
	// クーポン情報取得
	private class TaskGetCoupon extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Failure text set in doInBackground and shown in onPostExecute.
		 */
		private String msgtitle = "";
		private String msgtext = "";

		public TaskGetCoupon() {
		}

		@Override
		protected void onPreExecute() {
			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}
			try {
				// Skipped when TaskAddCoupon already opened a dialog and chained into this fetch,
				// so one spinner covers both steps.
				if (_ProgressDialog == null) {
					_ProgressDialog = new ProgressDialog(Activity_Coupon.this);
					_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					_ProgressDialog.setMessage(getResources().getString(R.string.common_dialog_connecting_message));
					_ProgressDialog.setCancelable(false);
					_ProgressDialog.show();
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				// Created once, then cleared before each fetch so rows from an earlier fetch are
				// not mixed in with the new ones.
				if (_Data_Coupon == null) {
					_Data_Coupon = new Data_Coupon(getApplicationContext());
				}

				// 件数クリア
				_Data_Coupon.clearData();

				// 契約者のクーポン情報取得
				result = _Data_Coupon.getData();
				if (result == false) {
					// Fixed network-failure text is used here rather than anything reported by
					// Data_Coupon.
					msgtitle = "サーバーに接続できません";
					msgtext = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				// On failure showMessageDialogFinish is used, unlike the plain dialog in
				// TaskAddCoupon.
				if (result) {
					setDisplay();
				} else {
					showMessageDialogFinish(msgtitle, msgtext);
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				// The dialog is dismissed here whichever branch ran, including one opened by
				// TaskAddCoupon.
				if (_ProgressDialog != null) {
					_ProgressDialog.dismiss();
					_ProgressDialog = null;
				}
			}
		}
	}

	// * クーポン追加処理
	private class TaskAddCoupon extends AsyncTask<String, Integer, Boolean> {

		/**
		 * msgtitle and msgtext carry the error text from the worker thread to onPostExecute;
		 * couponcode holds the text taken from the field.
		 */
		private String msgtitle = "";
		private String msgtext = "";
		private String couponcode = "";

		public TaskAddCoupon() {
		}

		@Override
		protected void onPreExecute() {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}
			try {
				if (_ProgressDialog == null) {
					_ProgressDialog = new ProgressDialog(Activity_Coupon.this);
					_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					_ProgressDialog.setMessage(getResources().getString(R.string.common_dialog_connecting_message));
					_ProgressDialog.setCancelable(false);
					_ProgressDialog.show();
				}

				// クーポン登録ボタン無効化
				CouponAddButton.setEnabled(false);
				// クーポンコード取得
				this.couponcode = CouponAddEdit.getText().toString();
				// The code is read and the field cleared on the UI thread, since doInBackground
				// may not touch views; disabling the button just above keeps a second tap from
				// starting another task meanwhile.
				CouponAddEdit.setText("");

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				// クーポンコード登録処理
				Http_Coupon http = new Http_Coupon(getApplicationContext());
				// True from postCouponCode means the request itself succeeded; the server's
				// verdict is then the status string, and only "Success" counts.
				result = http.postCouponCode(this.couponcode);

				if (result) {
					if (http.getStatus().equals("Success")) {
						_Status = true;
						msgtitle = "";
						msgtext = "";
					} else {
						// A rejected code turns result false so onPostExecute shows the server
						// message under the common_dialog_title3 heading.
						_Status = false;
						msgtitle = getResources().getString(R.string.common_dialog_title3);
						msgtext = http.getMessage();
						result = false;
					}
				} else {
					// A failed request takes its title and detail from Http_Coupon.
					msgtitle = http.getMessageTitle();
					msgtext = http.getMessageDetail();
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			}

			try {
				// Re-enabled whatever the outcome.
				CouponAddButton.setEnabled(true);

				if (result) {

					// On success the dialog stays open: getCoupon's task finds it non-null, skips
					// making its own, and dismisses it when the refreshed list is built.
					getCoupon();

				} else {
					// On failure no fetch follows, so the dialog must be closed here before the
					// message appears.
					if (_ProgressDialog != null) {
						_ProgressDialog.dismiss();
						_ProgressDialog = null;
					}
					showMessageDialog(msgtitle, msgtext);
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}

		}
	}

}
