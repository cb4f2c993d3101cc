/*
 * Presents an editing screen for one saved pickup location, stored either as a favorite or as a
 * one-tap entry, and writes it back to the matching store. onCreate picks one of three modes from
 * the intent extras, copies any stored record into the working record _tmpData, and builds each
 * row from it. Dialogs, the map picker and the icon picker edit only _tmpData. On save, the toggle
 * and the mode decide whether the entry is inserted, updated, or moved between the two stores.
 * When the one-tap toggle is on, a background task loads the companies for the pickup area, and
 * the chosen company decides whether drop-off rows are built.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * One working record, _tmpData, is shared by every row builder, dialog callback, result handler
 * and background task. All of them touch it on the UI thread except the two tasks' doInBackground
 * methods: CompanysTask reads the pickup area from it and SpotInfoTask writes the pickup
 * prefecture into it.
 */
public class Activity_FavoriteDetail extends Base_ActivityV2 {

	/**
	 * Request code for the icon picker. Together with MAP_GET_OFF_RESULT and MAP_PICK_UP_RESULT it
	 * is matched in onActivityResult, so the three values must stay distinct.
	 */
	public static final int ICON_RESULT = 3;
	/**
	 * Extra key for the favorite record id. A non-empty value selects favorite edit mode and takes
	 * precedence over the one-tap id.
	 */
	public static final String INTENT_PARAM_FAVORITE_ID = "INTENT_PARAM_FAVORITE_ID";
	/**
	 * Extra key used in both directions: it sends the current image name to the icon picker and
	 * reads the chosen name back from the picker's result intent.
	 */
	public static final String INTENT_PARAM_ICON_RES_ID = "IconResId";
	/**
	 * Extra key for the one-tap record id, consulted only when no favorite id was passed.
	 */
	public static final String INTENT_PARAM_ONE_TOUCH_ID = "INTENT_PARAM_ONE_TOUCH_ID";
	public static final int MAP_GET_OFF_RESULT = 2;
	public static final int MAP_PICK_UP_RESULT = 1;
	
	/**
	 * Mode values for _operateMode. selectMode assigns one of them during onCreate and nothing
	 * changes it afterward.
	 */
	private final int OPERATION_MODE_REGISTRATION = 0;
	private final int OPERATION_MODE_FAVORITE_EDIT = 1;
	private final int OPERATION_MODE_ONE_TOUCH_EDIT = 2;
	
	/**
	 * Drawable resource name stored as the image name when none is set. setLayoutIcon resolves it
	 * by name with getIdentifier, so it must match a drawable in this package.
	 */
	private final String DEFAULT_ICON_FILE_NAME = "ico_location_favorite";

	/* インターフェースコンポーネント */
	private TextView _LabelTextView;
	private TextView _PlaceTextView;
	private TextView _PlaceCommentTextView;
	private LinearLayout _BuildingName_Layout;
	private TextView _BuildingNameTextView;
	private TextView _BuildingColumnTextView;
	private ImageView _BuildingLinkImage;
	private LinearLayout _MeetingSpot_Layout;
	private TextView _MeetingSpotTextView;
	private TextView _MeetingSpotColumnTextView;
	private ImageView _MeetingSpotLinkImage;
	private TextView _VisitTextView;
	private TextView _VisitCoulumnTextView;
	private ImageView _VisitLinkImage;
	/**
	 * Its checked state at save time decides whether the entry goes to the one-tap store or the
	 * favorite store.
	 */
	private ToggleButton _OneTouchToggleButton;
	/**
	 * Container for the whole drop-off section. setLayoutGetoffBase hides it, and it becomes
	 * visible only after a successful company list load.
	 */
	private LinearLayout _Getoff_BaseLayout;
	private LinearLayout _Getoff_CompanyLayout;
	private LinearLayout _Getoff_TitleLayout;
	/**
	 * Holds the drop-off rows created at run time. Each render of the company list clears and
	 * refills it, so its children never outlive one render.
	 */
	private LinearLayout _Getoff_DetailLayout;
	private LinearLayout _Getoff_PlaceLayout;
	/**
	 * These drop-off views are reassigned every time the detail rows are rebuilt, so they always
	 * point at the newest rows. They stay null until the first build.
	 */
	private TextView _Getoff_PlaceTextView;
	private LinearLayout _Getoff_BuildingNameLayout;
	private TextView _Getoff_BuildingNameTextView;
	private LinearLayout _Getoff_MeetingSpotLayout;
	private TextView _Getoff_MeetingSpotTextView;
	
	/* データベースオペレータ */
	private Data_Favorite _favorite;
	/**
	 * _favorite and _oneTouch select, insert, update and delete stored records. _tmpData is only
	 * the in-memory copy that the screen edits before saving.
	 */
	private Data_OneTouch _oneTouch;
	private Data_OneTouch _tmpData;
	
	/* データ変数 */
	private int _operateMode = OPERATION_MODE_REGISTRATION;
	/**
	 * Set true only for one-tap edit at start-up, so the first drop-off rows are filled from the
	 * loaded record. It is cleared after that first build, and later rebuilds start with blank
	 * drop-off rows.
	 */
	private boolean _IsonCreateConnection = false;
	/**
	 * An empty string stands for "no id passed", because getFavoriteId and getOneTouchId turn null
	 * into "".
	 */
	private String _favoriteId = "";
	private String _oneTouchId = "";
	
	/* 文字列リソース */
	private String STR_REQUIRED_ITEM = "";
	private String STR_OPTION_ITEM = "";
	private String STR_SAVE = "";
	private String STR_CANCEL = "";
	/**
	 * Replaced by each successful CompanysTask with the rows it loaded.
	 */
	private ArrayList<Data_Companies> _CompaniesList = new ArrayList<Data_Companies>();
	/**
	 * Id of the selected company. getLayoutComnapy compares each row against it to draw the check
	 * mark; it stays 0 until a list loads or a row is tapped.
	 */
	private int _CheckedCompanyID = 0;
	private String[] _instructionsArray;

	//--------------------------------------------------------------------------------
	// イベント
	//--------------------------------------------------------------------------------
	
	/** 生成時に呼び出されます */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_FavoriteDetail");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favoritedetail);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The order inside this try matters. selectMode must run before the title and loadTmpData
		// are set up. loadTmpData creates _tmpData, which every setLayout method reads.
		// setButtonClickEvent depends on _operateMode. An exception is logged and skips the
		// remaining steps, leaving rows unbuilt.
		try {			
			/* 文字列リソースを読み込みます */
			loadStringData();
			
			/* 操作モードを設定します */
			selectMode();
			
			/* アクションバーにタイトルを設定します */
			if( _operateMode == OPERATION_MODE_REGISTRATION ) {
				getActionBar().setTitle(R.string.activity_title_favorite_detail_registration);
				setTrackScreenName(getString(R.string.activity_favoritedetail_new_analytics));
			} else {
				getActionBar().setTitle(R.string.activity_title_favorite_detail_edit);
				setTrackScreenName(getString(R.string.activity_favoritedetail_edit_analytics));
			}
			
			/* 仮登録データを読み込みます */
			loadTmpData();
			
			/* ボタンのクリックイベントを設定します */
			setButtonClickEvent();
			
			/* アイテムを設定します */
			setItems();
		} catch (Exception e) {
			// The screen stays open after a failure, with whatever rows were built before the
			// exception.
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/** オプションメニューの生成処理を行います */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stays false if inflating fails, and Android does not show a menu when
		// onCreateOptionsMenu returns false.
		boolean result = false;
		try {
			getMenuInflater().inflate(R.menu.base_menu, menu);
			// The shared base menu item is reused as the save action, made visible and retitled.
			menu.findItem(R.id.Base_PositiveButton1).setVisible(true);
			menu.findItem(R.id.Base_PositiveButton1).setTitle(
					getResources().getString(R.string.activity_favorite_detail_save)
			);
			result = super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return result;
	}

	/** 選択されたメニュ−アイテムを取得します */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Saving runs only when checkRequiredItem passes; otherwise it has already shown an
			// alert and the screen stays open. Every item, the home-as-up button included, is
			// still passed on to super.
			switch (item.getItemId()) {
			case R.id.Base_PositiveButton1:
				if( checkRequiredItem() ) {
					onClickSaveButton(); }
				break;
			default:
			}
			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// Returning false reports the selection as not handled. An exception thrown while
			// saving therefore also skips finish, so the screen stays open.
			try{
				return false;
			}finally{
			}
		}
	}
	
	//--------------------------------------------------------------------------------
	// メソッド
	//--------------------------------------------------------------------------------
	
	/** 文字列リソースを読み込みます */
	private void loadStringData() {
		// Caches the two hint texts and the two dialog button labels, which are reused by every
		// row and input dialog.
		STR_REQUIRED_ITEM = getResources().getString(R.string.activity_favorite_detail_required_item);
		if( STR_REQUIRED_ITEM == null ) {
			STR_REQUIRED_ITEM = "";
		}
		STR_OPTION_ITEM = getResources().getString(R.string.activity_favorite_detail_option_item);
		if( STR_OPTION_ITEM == null ) {
			STR_OPTION_ITEM = "";
		}
		STR_SAVE = getResources().getString(R.string.common_dialog_ok1);
		if( STR_SAVE == null ) {
			STR_SAVE = "";
		}
		STR_CANCEL = getResources().getString(R.string.common_dialog_cancel1);
		if( STR_CANCEL == null ) {
			STR_CANCEL = "";
		}
	}
	
	/** 操作モードを設定します */
	private void selectMode() {
		/* お気に入りとワンタッチのどちらの編集かを判定します */
		_favoriteId = getFavoriteId();
		_oneTouchId = getOneTouchId();
		// The favorite id wins when both extras are present. With neither extra, the screen
		// registers a new entry.
		if( _favoriteId.equals("") == false ) {
			/* お気に入りデータの編集です */
			_operateMode = OPERATION_MODE_FAVORITE_EDIT;
		} else if( _oneTouchId.equals("") == false ) {
			/* ワンタッチデータの編集です */
			_operateMode = OPERATION_MODE_ONE_TOUCH_EDIT;
		} else {
			/* データの新規登録です */
			_operateMode = OPERATION_MODE_REGISTRATION;
		}
	}

	/** インテントデータを取得します */
	private String getFavoriteId() {
		// getStringExtra returns null when the extra is absent. It is mapped to "" so callers can
		// use equals without null checks.
		String _id = getIntent().getStringExtra(INTENT_PARAM_FAVORITE_ID);
		if( _id == null || _id.equals("") ) {
			_id = "";
		}
		return _id;
	}
	/**
	 * Applies the same null-to-empty mapping to the one-tap extra.
	 */
	private String getOneTouchId() {
		String _id = getIntent().getStringExtra(INTENT_PARAM_ONE_TOUCH_ID);
		if( _id == null || _id.equals("") ) {
			_id = "";
		}
		return _id;
	}

	/** 登録データを読み込みます */
	private void loadTmpData() {
		/* データベースアクセスインスタンスを生成します */
		initDataBaseAccessInstance();

		/* 操作モードに基づいてデータを読み込みます */
		if( _operateMode == OPERATION_MODE_FAVORITE_EDIT ) {
			/* お気に入りデータを仮登録データに読み込みます */
			loadFavoriteData();
		} else if( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
			/* ワンタッチデータを仮登録データに読み込みます */
			loadOneTouchData();
		} else if( _operateMode == OPERATION_MODE_REGISTRATION ) {
			// Registration presets only the icon name and the visit text. Every other field is
			// filled through the dialogs and the map picker.
			loadResistRationData();
		}
	}
	
	/** ボタンのクリックイベントを指定します */
	private void setButtonClickEvent() {
		// Only the delete control gets a listener here; saving goes through the
		// Base_PositiveButton1 menu item in onOptionsItemSelected.
		setButtonClickEventDelete();
	}
	
	/** キャンセルボタンのクリックイベントを設定します */
	private void setButtonClickEventCance() {
		LinearLayout _cancelButton = (LinearLayout)findViewById(R.id.FavoriteDetail_CancelButtonLayout);
		if( _cancelButton != null ) {
			_cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* Activityを終了する */
					finish();
				}
			});
		}
	}

	/** 登録ボタンのクリックイベントを設定します */
	private void setButtonClickEventSave() {
		LinearLayout _saveButton = (LinearLayout)findViewById(R.id.FavoriteDetail_SaveButtonLayout);
		if( _saveButton != null ) {
			_saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if( checkRequiredItem() ) {
						onClickSaveButton();
					}
				}
			});
		}
	}
	
	/** 削除ボタンのクリックイベントを設定します */
	private void setButtonClickEventDelete() {
		TextView _deleteButton = (TextView)findViewById(R.id.FavoriteDetail_DeleteTextView);
		if( _deleteButton != null ) {
			// INVISIBLE keeps the text's space in the layout. GONE would collapse it.
			if( _operateMode == OPERATION_MODE_REGISTRATION ) {
				/* 登録の場合は表示しない */
				_deleteButton.setVisibility(View.INVISIBLE);
			} else if( _operateMode == OPERATION_MODE_FAVORITE_EDIT ) {
				/* お気に入りデータの編集で有ればお気に入りを削除する */
				_deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes the stored favorite and then closes the screen, with no
						// confirmation step.
						deleteFavoriteData();
						finish();
					}
				});
			} else if( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
				/* ワンタッチデータの編集で有ればワンタッチを削除する */
				_deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes the stored one-tap record by _oneTouchId and then closes the
						// screen.
						deleteOneTouchData();
						finish();
					}
				});
			}
		}
	}
	
	/** 必須項目を確認します */
	private boolean checkRequiredItem() {
		// Checks run in a fixed order and only the first failure is shown: label, then
		// coordinates, then building name. Either coordinate equal to 0.0 counts as unset.
		// Example: label "Home", lat 35.6 and lng 0.0 passes the label check and stops at the
		// address alert.
		boolean _result = false;
		
		/** ラベルを確認 */
		if( _tmpData.getLabel().equals("") ) {
			displayAlert("", getResources().getString(R.string.activity_favorite_detail_error_input_label));
		}
		/** 緯度・経度を確認 */
		else if( _tmpData.getPickupLat() == 0.0 || _tmpData.getPickupLng() == 0.0 ) {
			displayAlert("", getResources().getString(R.string.activity_favorite_detail_error_input_address));
		}
		/** 乗車の手順を確認 建物名の必須を確認 */
		else if( _VisitTextView.getText().equals(getString(R.string.dialog_order_pickup_instructions_require1)) && _tmpData.getPickupBuilding().equals("") ) {
			displayAlert("", getResources().getString(R.string.activity_favorite_detail_error_input_building));
		} else {
			_result = true;
		}
		
		return _result;
	}

	/** 保存ボタンのクリックイベントです */
	private void onClickSaveButton() {
		/* 登録モードによって処理を変更します */
		if ( _operateMode == OPERATION_MODE_REGISTRATION ) {
			/* お気に入りデータを登録します */
			if( _OneTouchToggleButton.isChecked() ) {
				/* ワンタッチデータを登録します */
				insertOneTouchData(String.valueOf(getSortOrder()));
			} else {
				/* お気に入りデータを登録します */
				insertFavoriteData(String.valueOf(getSortOrder()));
			}
		} else if( _operateMode == OPERATION_MODE_FAVORITE_EDIT ) {
			/* お気に入りデータを編集します */
			if( _OneTouchToggleButton.isChecked() ) {
				/* :お気に入り→ワンタッチ*/
				/* ワンタッチを登録します */
				deleteFavoriteData();
				// Moving a favorite to one-tap deletes the favorite first and then inserts the
				// one-tap record with the favorite's old sort number, kept as text in _tmpData's
				// No. Its place in the shared order is kept, whereas registration takes a new
				// number from getSortOrder.
				insertOneTouchData(_tmpData.getNo());
			} else {
				/* :お気に入り→お気に入り*/
				/* お気に入りデータを更新します */
				updateFavoriteData();
			}
		} else if( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
			/* ワンタッチデータを編集します */
			if( _OneTouchToggleButton.isChecked() ) {
				/* :ワンタッチ→ワンタッチ*/
				/* ワンタッチデータを更新します */
				updateOneTouchData();
			} else {
				/* :ワンタッチ→お気に入り*/
				/* お気に入りを登録します */
				insertFavoriteData(_tmpData.getNo());
				// Moving a one-tap entry to favorites inserts first and deletes afterward.
				// insertFavoriteData parses the one-tap No as an integer to get the favorite sort
				// order.
				deleteOneTouchData();
			}
		}
		// The screen closes after every path, whatever boolean the store calls returned.
		finish();
	}
	
	/** AlertDialogを表示します */
	private void displayAlert(String title, String message) {
		// checkRequiredItem calls this with an empty title, so only the message and a single
		// dismiss button appear.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.setCancelable(true);
		dialog.create();
		dialog.show();
	}

	/** 各アイテムレイアウトを設定します */
	private void setItems() {
		/* ラベルのレイアウトを設定します */
		setLayoutLabel();
		
		/* 場所のレイアウトを設定します */
		setLayoutPlace();
		
		/* 建物名のレイアウトを設定します */
		setLayoutBuildingName();
		
		/* 待ち合わせのレイアウトを設定します */
		setLayoutMeetingSpot();
		
		/* 利用時の説明のレイアウトを設定します */
		setLayoutVisit();
		
		/* アイコンのレイアウトを設定します */
		setLayoutIcon();
		
		/* 降車場所のベースレイアウトを設定します */
		setLayoutGetoffBase();
		
		/* ワンタップトグルのレイアウトを設定します */
		setLayoutOneTapSwitch();
		
		/* 降車場所の会社リストを作成します */
		if ( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
			// Only one-tap edit loads the company list at start, because only there the toggle
			// starts checked. This call must come after setLayoutGetoffBase and
			// setLayoutOneTapSwitch, because the task's onPostExecute uses the layouts and toggle
			// that they assign.
			_IsonCreateConnection = true;
			/* 降車場所の会社リストを作成します */
			setCompanys(false);
		}
	}
	
	/** ラベルのレイアウトを設定します */
	private void setLayoutLabel() {
		/** 第一層のレイアウト */
		String strLabel = getResources().getString(R.string.activity_favorite_detail_display_name);
		// Every row builder follows the same pattern: find the row, set its column title, fill the
		// value from _tmpData, and make the whole row clickable to open its editor. A missing view
		// skips the rest quietly.
		LinearLayout layout = (LinearLayout)findViewById(R.id.FavoriteDetail_LabelLayout);
		if( layout != null ) {
			/** 第二層のレイアウト */
			/* ラベルを設定します */
			TextView columnTextView = getColumnTextView(layout);
			if( columnTextView != null ) {
				columnTextView.setText(strLabel);
				/* 値を設定します */
				_LabelTextView = getInputTextView(layout);
				_LabelTextView.setHint(STR_REQUIRED_ITEM);
				if( _LabelTextView != null ) {
					_LabelTextView.setText(_tmpData.getLabel());
					/** 第一層のレイアウトクリックイベントを設定します */
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							// The column title is passed on so the dialog can use it as its own
							// title.
							onClickLabel(strLabel);
						}
					});
				}
			}
		}
	}
	
	/** ラベルがクリックされた時の処理です */
	private void onClickLabel(String strLabel) {
		LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
		View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
		final EditText editText = (EditText) layout_Destbuilding.findViewById(R.id.PopupInputDialog_EditText);
		// The dialog starts from the text currently shown in the row. Unlike the building and
		// meeting spot dialogs, it has no length filter.
		editText.setText(_LabelTextView.getText());
		editText.setMaxLines(1);
		alertDialog.setView(layout_Destbuilding);
		alertDialog.setTitle(strLabel);
		alertDialog.setPositiveButton(STR_SAVE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Save copies the text into both the row and _tmpData. Cancel leaves both
				// unchanged.
				_LabelTextView.setText(editText.getText().toString());
				_tmpData.setLabel(editText.getText().toString());
			}
		});
		alertDialog.setNegativeButton(STR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertDialog.show();
	}

	/** 場所のレイアウトを設定します */
	private void setLayoutPlace() {
		/** 第一層のレイアウト */
		String strPlace = getResources().getString(R.string.activity_favorite_detail_place);
		LinearLayout layout = (LinearLayout)findViewById(R.id.FavoriteDetail_PlaceLayout);
		if( layout != null ) {
			/** 第二層のレイアウト */
			/* カラムタイトルを設定します */
			TextView columnTextView = getColumnTextView(layout);
			if( columnTextView != null ) {
				columnTextView.setText(strPlace);
				/* 値を設定します */
				_PlaceTextView = getInputTextView(layout);
				if( _PlaceTextView != null ) {
					// The place line is built by getPlaceStr, so prefecture and gou are stored but
					// never shown here.
					_PlaceTextView.setText(getPlaceStr());
					_PlaceTextView.setHint(STR_REQUIRED_ITEM);
					/** 第一層のレイアウトクリックイベントを設定します */
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							/* 場所の選択を指定します */
							Intent intent = new Intent().setClass(Activity_FavoriteDetail.this, Activity_LightMap.class);
							intent.putExtra("MapMode","favorite");
							intent.putExtra("IsFavorite",true);
							// Current pickup coordinates go to the map screen. Before a location
							// is chosen they are 0.0, the value checkRequiredItem treats as unset.
							intent.putExtra("lat", _tmpData.getPickupLat() == 0.0 ? 0.0 : _tmpData.getPickupLat());
							intent.putExtra("lng", _tmpData.getPickupLng() == 0.0 ? 0.0 : _tmpData.getPickupLng());
							// The picked location comes back through onActivityResult under
							// MAP_PICK_UP_RESULT.
							startActivityForResult(intent , MAP_PICK_UP_RESULT);
						}
					});
				}
			}
		}
	}
	
	/** 場所のレイアウトに表示する住所を取得します */
	private String getPlaceStr() {
		// Joins municipality, town, choume and banchi with no separators. Example: "A", "B", "1",
		// "2" gives "AB12". Java string concatenation appends a null part as the text "null".
		String _addr = "";
		_addr = _tmpData.getPickupMunicipality()
			+ _tmpData.getPickupTown()
			+ _tmpData.getPickupChoume()
			+ _tmpData.getPickupBanchi()
		;
		return _addr;
	}
	
	/** 建物名のレイアウトを設定します */
	private void setLayoutBuildingName() {
		/** 第一層のレイアウト */
		String strBuildingName = getResources().getString(R.string.activity_favorite_detail_building_name);
		// Kept in a field, along with the column title and link image found below, because
		// onActivityResult restyles them once a pickup address exists.
		_BuildingName_Layout = (LinearLayout)findViewById(R.id.FavoriteDetail_BuildingNameLayout);
		if( _BuildingName_Layout != null ) {
			/** 第二層のレイアウト */
			/* カラムタイトルを設定します */
			TextView columnTextView = getColumnTextView(_BuildingName_Layout);
			if( columnTextView != null ) {
				columnTextView.setText(strBuildingName);
				/* 値を設定します */
				_BuildingNameTextView = getInputTextView(_BuildingName_Layout);
				if( _BuildingNameTextView != null ) {
					_BuildingNameTextView.setText(_tmpData.getPickupBuilding());
					_BuildingNameTextView.setHint(STR_OPTION_ITEM);
					/** 第一層のレイアウトクリックイベントを設定します */
					_BuildingName_Layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							onClickBuildingName(strBuildingName);
						}
					});
					/* コントロールを設定します */
					_BuildingColumnTextView = (TextView)_BuildingName_Layout.findViewById(R.id.FavoriteDetail_ColumnTextView);
					_BuildingLinkImage = (ImageView)_BuildingName_Layout.findViewById(R.id.FavoriteDetail_LinkImage);
					/** 日本語の場合のみ表示 */
					if ( Global().getIsLanguageJp() != true ) {
						_BuildingName_Layout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/** 建物名がクリックされた時の処理です */
	private void onClickBuildingName(String strBuildingName) {
		InputFilter[] Filter_Destbuilding=new InputFilter[1];
		// LengthFilter caps the building name at 25 characters while typing; the meeting spot
		// dialogs and the drop-off building dialog allow 15.
		Filter_Destbuilding[0]=new InputFilter.LengthFilter(25);

		LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
		View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
		final EditText editText = (EditText) layout_Destbuilding.findViewById(R.id.PopupInputDialog_EditText);
		editText.setText(_BuildingNameTextView.getText());
		editText.setFilters(Filter_Destbuilding);
		editText.setHint(getString(R.string.adviceMsg_building));
		editText.setMaxLines(1);
		TextView addMessage = (TextView) layout_Destbuilding.findViewById(R.id.PopupInputDialog_TextView);
		addMessage.setText(getString(R.string.Msg_building));
		alertDialog.setView(layout_Destbuilding);
		alertDialog.setTitle(strBuildingName);
		alertDialog.setPositiveButton(STR_SAVE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				_BuildingNameTextView.setText(editText.getText().toString());
				// Save writes the text to both the row and _tmpData's pickup building. Cancel
				// changes neither.
				_tmpData.setPickupBuilding(editText.getText().toString());
			}
		});
		alertDialog.setNegativeButton(STR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertDialog.show();
	}
	
	/** 待ち合わせ場所のレイアウトを設定します */
	private void setLayoutMeetingSpot() {
		/** 第一層のレイアウト */
		String strMeetingSpot = getResources().getString(R.string.activity_favorite_detail_meeting_spot);
		_MeetingSpot_Layout = (LinearLayout)findViewById(R.id.FavoriteDetail_MeetingSpotLayout);
		if( _MeetingSpot_Layout != null ) {
			/** 第二層のレイアウト */
			/* カラムタイトルを設定します */
			TextView columnTextView = getColumnTextView(_MeetingSpot_Layout);
			if( columnTextView != null ) {
				columnTextView.setText(strMeetingSpot);
				/* 値を設定します */
				_MeetingSpotTextView = getInputTextView(_MeetingSpot_Layout);
				if( _MeetingSpotTextView != null ) {
					// The meeting spot is shown from _tmpData and edited in a dialog, with the
					// same Japanese-only visibility as the building row.
					_MeetingSpotTextView.setText(_tmpData.getPickupMeetingSpot());
					_MeetingSpotTextView.setHint(STR_OPTION_ITEM);
					/** 第一層のレイアウトクリックイベントを設定します */
					_MeetingSpot_Layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							onClickMeetingSpot(strMeetingSpot);
						}
					});
					/* コントロールを設定します */
					_MeetingSpotColumnTextView = (TextView)_MeetingSpot_Layout.findViewById(R.id.FavoriteDetail_ColumnTextView);
					_MeetingSpotLinkImage = (ImageView)_MeetingSpot_Layout.findViewById(R.id.FavoriteDetail_LinkImage);
					/** 日本語の場合のみ表示 */
					if ( Global().getIsLanguageJp() != true ) {
						_MeetingSpot_Layout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/** 待ち合わせ場所がクリックされた時の処理です */
	private void onClickMeetingSpot(String strMeetingSpot) {
		InputFilter[] Filter_Destbuilding=new InputFilter[1];
		// The pickup meeting spot is capped at 15 characters.
		Filter_Destbuilding[0]=new InputFilter.LengthFilter(15);

		LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
		View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
		final EditText editText = (EditText) layout_Destbuilding.findViewById(R.id.PopupInputDialog_EditText);
		
		editText.setText(_MeetingSpotTextView.getText());
		editText.setFilters(Filter_Destbuilding);
		editText.setHint(getString(R.string.adviceMsg_meetingspot));
		editText.setMaxLines(1);
		TextView addMessage = (TextView) layout_Destbuilding.findViewById(R.id.PopupInputDialog_TextView);
		addMessage.setText(getString(R.string.Msg_meetingspot));
		alertDialog.setView(layout_Destbuilding);
		alertDialog.setTitle(strMeetingSpot);
		alertDialog.setPositiveButton(STR_SAVE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				_MeetingSpotTextView.setText(editText.getText().toString());
				// Save writes the text to both the row and _tmpData's pickup meeting spot. Cancel
				// changes neither.
				_tmpData.setPickupMeetingSpot(editText.getText().toString());
			}
		});
		alertDialog.setNegativeButton(STR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertDialog.show();
	}
	
	/** 利用時の説明のレイアウトを設定します */
	private void setLayoutVisit() {
		/** 第一層のレイアウト */
		String strVisit = getResources().getString(R.string.activity_favorite_detail_visit);
		LinearLayout layout = (LinearLayout)findViewById(R.id.FavoriteDetail_VisitLayout);
		if( layout != null ) {
			/** 第二層のレイアウト */
			/* ラベルを設定します */
			TextView columnTextView = getColumnTextView(layout);
			if( columnTextView != null ) {
				columnTextView.setText(strVisit);
				/* 値を設定します */
				_VisitTextView = getInputTextView(layout);
				if( _VisitTextView != null ) {
					// In registration this shows the first instructions entry that
					// loadResistRationData preset. This row has no hint, since a value is always
					// preselected.
					_VisitTextView.setText(_tmpData.getPickupVisit());
					/** 第一層のレイアウトクリックイベントを設定します */
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							onClickVisit(strVisit);
						}
					});
					/** 日本語の場合のみ表示 */
					if ( Global().getIsLanguageJp() != true ) {
						layout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/** 利用時の説明がクリックされた時の処理です */
	private void onClickVisit(String strVisit) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
        // A list dialog offers the entries of the instructions array. Picking one closes the
        // dialog and stores that entry's text in both the row and _tmpData.
        final String[] visitArray=getResources().getStringArray(R.array.instructions);
        alertDialog.setTitle(strVisit);
        alertDialog.setItems(visitArray, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int idx){
            	_VisitTextView.setText(String.format(visitArray[idx]));
            	_tmpData.setPickupVisit(String.format(visitArray[idx]));
            	// 選択内容に応じて建物名のヒント（必須/任意）を切り替えます
            	if( _VisitTextView.getText().equals(getString(R.string.dialog_order_pickup_instructions_require1)) ) {
                	_BuildingNameTextView.setHint(STR_REQUIRED_ITEM);
                } else {
                	_BuildingNameTextView.setHint(STR_OPTION_ITEM);
                }
            }
        });
        alertDialog.show();
	}
	
	/** アイコンのレイアウトを設定します */
	private void setLayoutIcon() {
		/** 第一層のレイアウト */
		String strIcon = getResources().getString(R.string.activity_favorite_detail_icon);
		LinearLayout layout = (LinearLayout)findViewById(R.id.FavoriteDetail_IconLayout);
		if( layout != null ) {
			/** 第二層のレイアウト */
			/* アイコンを設定します */
			TextView columnTextView = getColumnTextView(layout);
			if( columnTextView != null ) {
				columnTextView.setText(strIcon);
				// The icon image is looked up in the whole activity, not inside the row.
				ImageView iconImageView = (ImageView)findViewById(R.id.FavoriteDetail_IconImageView);
				try {
					String iconname = _tmpData.getImageName();
					if( iconname != null ) {
						// Resolves the stored name to a drawable id by name. getIdentifier returns
						// 0 when nothing matches, getDrawable(0) then throws, and the catch falls
						// back to the default icon.
						int drawableid = this.getResources().getIdentifier(iconname, "drawable", this.getPackageName());
						iconImageView.setImageDrawable(this.getResources().getDrawable(drawableid));
					} else {
						iconImageView.setImageResource(R.drawable.ico_location_favorite);
					}
				} catch (Exception e) {
					iconImageView.setImageResource(R.drawable.ico_location_favorite);
				}
				/** 第一層のレイアウトクリックイベントを設定します */
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						/* アイコン選択画面を呼び出します */
						Intent intent = new Intent(Activity_FavoriteDetail.this, Activity_FavoriteIcon.class);
						// The current image name goes out under the same key that onActivityResult
						// reads the picked name from.
						intent.putExtra(INTENT_PARAM_ICON_RES_ID, _tmpData.getImageName());
						startActivityForResult(intent , ICON_RESULT);
					}
				});
			}
		}
	}
	
	/** ワンタップトグルのレイアウトを設定します */
	private void setLayoutOneTapSwitch() {
		/** 第一層のレイアウト */
		String oneTapSwitch = getResources().getString(R.string.activity_favorite_detail_display_one_tap);
		LinearLayout layout = (LinearLayout)findViewById(R.id.FavoriteDetail_OneTapSwitchLayout);
		if( layout != null ) {
			/** 第二層のレイアウト */
			/* ラベルを設定します */
			TextView columnTextView = getColumnTextView(layout);
			if( columnTextView != null ) {
				columnTextView.setText(oneTapSwitch);
				/* トグルボタンの状態を設定します */
				_OneTouchToggleButton = (ToggleButton)findViewById(R.id.FavoriteDetail_ToggleButton);
				if( _OneTouchToggleButton != null ) {
					
					// The toggle starts checked only in one-tap edit. The listener is a click
					// listener, so the setChecked calls here and elsewhere do not re-enter
					// onClickOneTapToggleButton.
					if( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
						_OneTouchToggleButton.setChecked(true);
					} else {
						_OneTouchToggleButton.setChecked(false);
					}
					_OneTouchToggleButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							onClickOneTapToggleButton();
						}
					});
				}
			}
		}
	}
	
	/** ワンタップのトグルボタンがクリックされた時の処理です */
	private void onClickOneTapToggleButton() {
		// When the click listener runs, isChecked already reports the new state.
		if( _OneTouchToggleButton.isChecked() ) {
			/** 場所の入力チェックです */
			if( _PlaceTextView.getText().equals("") ) {
				_OneTouchToggleButton.setChecked(false);
				LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
				View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_message_dialog,(ViewGroup) findViewById(R.id.PopupMessageDialog_MainLayout));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
				TextView addMessage = (TextView) layout_Destbuilding.findViewById(R.id.PopupMessageDialog_TextView1);
				addMessage.setText(getResources().getString(R.string.activity_favorite_detail_error_input_address));
				alertDialog.setView(layout_Destbuilding);
				alertDialog.setTitle(getResources().getString(R.string.common_dialog_title1));
				alertDialog.setPositiveButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				alertDialog.show();
			}
			/** 会社リストの表示です。*/
			else {
				// Starts the company load. The task can still refuse, because of the area or the
				// one-tap count, and then unchecks the toggle in its onPostExecute.
				setCompanys(false);
			}
		} else {
			/** 会社リストを削除します。*/
			_Getoff_CompanyLayout.removeAllViews();
			
			/** 降車場所の各テキストを非表示にします。*/
			_Getoff_TitleLayout.setVisibility(View.GONE);
			// Switching off leaves the base layout visible and keeps the drop-off values in
			// _tmpData. An unchecked toggle sends the save to the favorite store, and
			// setFavoriteData copies no drop-off fields.
			_Getoff_DetailLayout.setVisibility(View.GONE);
		}
	}

	/** 降車場所のベースに指定されたレイアウトを非表示にします */
	private void setLayoutGetoffBase() {
		// Hides the drop-off base and its three inner layouts and stores them in fields. This must
		// run before any CompanysTask finishes, because onPostExecute shows and fills these
		// layouts.
		_Getoff_BaseLayout = (LinearLayout)findViewById(R.id.FavoriteDetail_Getoff_BaseLayout);
		if( _Getoff_BaseLayout != null ) {
			_Getoff_BaseLayout.setVisibility(View.GONE);
			/** 降車場所の会社レイアウトを非表示にします */
			_Getoff_CompanyLayout = (LinearLayout)findViewById(R.id.FavoriteDetail_Getoff_CompanyLayout);
			_Getoff_CompanyLayout.setVisibility(View.GONE);
			/** 降車地点のタイトルレイアウトを非表示にします */
			_Getoff_TitleLayout = (LinearLayout)findViewById(R.id.FavoriteDetail_Getoff_TitleLayout);
			_Getoff_TitleLayout.setVisibility(View.GONE);
			/** 降車地点の詳細レイアウトを非表示にします*/
			_Getoff_DetailLayout = (LinearLayout)findViewById(R.id.FavoriteDetail_Getoff_DetailLayout);
			_Getoff_DetailLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Searches only inside the given row, so rows that reuse the same child ids stay separate.
	 */
	private TextView getColumnTextView(LinearLayout layout) {
		return (TextView)layout.findViewById(R.id.FavoriteDetail_ColumnTextView);
	}
	
	/**
	 * Same row-scoped lookup, for the value text of a row.
	 */
	private TextView getInputTextView(LinearLayout layout) {
		return (TextView)layout.findViewById(R.id.FavoriteDetail_InputTextView);
	}
	
	/** テキストの有無によってTextViewの表示を切り替えます */
	private void selectDisplayTextView(TextView inputTextView, TextView commentTextView) {
		/* テキストの有無を確認します */
		if( inputTextView.getText().equals("") == true ) {
			/* データがない場合はコメントを表示します */
			inputTextView.setVisibility(View.GONE);
			commentTextView.setVisibility(View.VISIBLE);
		} else {
			/* データがある場合はデータを表示します */
			inputTextView.setVisibility(View.VISIBLE);
			commentTextView.setVisibility(View.GONE);
		}
	}
	
	/** オプションアイテムのクリック可不可を設定します。 */
	private void setClickableOptionItem() {
		/** 場所が入力されているか否かで設定します。 */
		if( _PlaceTextView.getText().equals("") ) {
			/** 場所が未入力の場合はオプションアイテムをクリック不可能にします。 */
			_BuildingName_Layout.setEnabled(false);
			_MeetingSpot_Layout.setEnabled(false);
			
		} else {
			/** 場所が入力済みの場合はオプションアイテムをクリック可能にします。 */
			_BuildingName_Layout.setEnabled(true);
			_MeetingSpot_Layout.setEnabled(true);
		}
	}
	
	/** オプションアイテムのクリック可不可を設定します。 */
	private void setClickableGetoffOptionItem() {
		/** 場所が入力されているか否かで設定します。 */
		if( _Getoff_PlaceTextView.getText().equals("") ) {
			/** 場所が未入力の場合はオプションアイテムをクリック不可能にします。 */
			_Getoff_BuildingNameLayout.setEnabled(false);
			_Getoff_MeetingSpotLayout.setEnabled(false);
			
		} else {
			/** 場所が入力済みの場合はオプションアイテムをクリック可能にします。 */
			_Getoff_BuildingNameLayout.setEnabled(true);
			_Getoff_MeetingSpotLayout.setEnabled(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		/* 成功/失敗をチェックします */
		try {
			// Any result other than RESULT_OK, including backing out of the picker, is only logged
			// and leaves _tmpData unchanged.
			if( resultCode != RESULT_OK ) {
				Global().showLog(Class_Global.LogMode.warning, "onActivityResult: NOT RESULT_OK");
			} else {
				/* パラメータを取得します */
				Bundle bundle = resultIntent.getExtras();
				/* 呼び出し元から分岐をします */
				switch (requestCode) {
					case MAP_PICK_UP_RESULT:
						{
							/* パラメータを取得します */
							double globalLat = bundle.getDouble("GlobalLat");
							// getDouble returns 0.0 when the key is missing, which
							// checkRequiredItem later treats as no location.
							_tmpData.setPickupLat(globalLat);
							double globalLng = bundle.getDouble("GlobalLng");
							_tmpData.setPickupLng(globalLng);
							String meetingSpot = bundle.getString("MeetingSpot");
							// Each string overwrites the stored value only when present, so a
							// missing key keeps the earlier value instead of clearing it.
							if( meetingSpot != null ) {
								_tmpData.setPickupMeetingSpot(meetingSpot);
							}
							String building = bundle.getString("Building");
							if( building != null ) {
								_tmpData.setPickupBuilding(building);
							}
							String prefecture = bundle.getString("Prefecture");
							if( prefecture != null ) {
								_tmpData.setPickupPrefecture(prefecture);
							}
							String city = bundle.getString("City");
							if( city != null ) {
								_tmpData.setPickupMunicipality(city);
							}
							String town = bundle.getString("Town");
							if( town != null ) {
								_tmpData.setPickupTown(town);
							}
							String choume = bundle.getString("Choume");
							if( choume != null ) {
								_tmpData.setPickupChoume(choume);
							}
							String banchi = bundle.getString("Banchi");
							if( banchi != null ) {
								_tmpData.setPickupBanchi(banchi);
							}
							String gou = bundle.getString("Gou");
							if( gou != null ) {
								_tmpData.setPickupGou(gou);
							}
							/* ラベルを表示します */
							if( getPlaceStr().equals("") == false ) {
								// Once an address exists, the building and meeting spot column
								// titles switch to the base text color and their link images
								// appear.
								_BuildingColumnTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
								_BuildingLinkImage.setVisibility(View.VISIBLE);
								_MeetingSpotColumnTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
								_MeetingSpotLinkImage.setVisibility(View.VISIBLE);
							}
							// Same concatenation as getPlaceStr, written out again here.
							_PlaceTextView.setText(_tmpData.getPickupMunicipality() + _tmpData.getPickupTown() + _tmpData.getPickupChoume() + _tmpData.getPickupBanchi());
							_PlaceTextView.setVisibility(View.VISIBLE);
							if( _tmpData.getPickupMeetingSpot() != null ) {
								_MeetingSpotTextView.setText(_tmpData.getPickupMeetingSpot());
							}
							if( _tmpData.getPickupBuilding() != null ) {
								_BuildingNameTextView.setText(_tmpData.getPickupBuilding());
							}
							break;
						}
					case MAP_GET_OFF_RESULT:
						{
							/* パラメータを取得します */
							double getoffGlobalLat = bundle.getDouble("GlobalLat");
							// The drop-off case mirrors the pickup case but writes the Getoff
							// fields. It is only started from the drop-off place row, so the
							// drop-off views it updates already exist.
							_tmpData.setGetoffLat(getoffGlobalLat);
							double getoffGlobalLng = bundle.getDouble("GlobalLng");
							_tmpData.setGetoffLng(getoffGlobalLng);
							String getoffMeetingSpot = bundle.getString("MeetingSpot");
							if( getoffMeetingSpot != null ) {
								_tmpData.setGetoffMeetingSpot(getoffMeetingSpot);
							}
							String getoffBuilding = bundle.getString("Building");
							if( getoffBuilding != null ) {
								_tmpData.setGetoffBuilding(getoffBuilding);
							}
							String getoffPrefecture = bundle.getString("Prefecture");
							if( getoffPrefecture != null ) {
								_tmpData.setGetoffPrefecture(getoffPrefecture);
							}
							String getoffCity = bundle.getString("City");
							if( getoffCity != null ) {
								_tmpData.setGetoffMunicipality(getoffCity);
							}
							String getoffTown = bundle.getString("Town");
							if( getoffTown != null ) {
								_tmpData.setGetoffTown(getoffTown);
							}
							String getoffChoume = bundle.getString("Choume");
							if( getoffChoume != null ) {
								_tmpData.setGetoffChoume(getoffChoume);
							}
							String getoffBanchi = bundle.getString("Banchi");
							if( getoffBanchi != null ) {
								_tmpData.setGetoffBanchi(getoffBanchi);
							}
							String getoffGou = bundle.getString("Gou");
							if( getoffGou != null ) {
								_tmpData.setGetoffGou(getoffGou);
							}
							/* ラベルを表示します */
							_Getoff_PlaceTextView.setText(_tmpData.getGetoffMunicipality() + _tmpData.getGetoffTown() + _tmpData.getGetoffChoume() + _tmpData.getGetoffBanchi());
							// Refills the newest drop-off building and meeting spot rows from
							// _tmpData.
							if( _tmpData.getGetoffMeetingSpot() != null ) {
								_Getoff_MeetingSpotTextView.setText(_tmpData.getGetoffMeetingSpot());
							}
							if( _tmpData.getGetoffBuilding() != null ) {
								_Getoff_BuildingNameTextView.setText(_tmpData.getGetoffBuilding());
							}
							break;
						}
					case ICON_RESULT:
						{
							String iconFileName = resultIntent.getStringExtra(INTENT_PARAM_ICON_RES_ID);
							// A missing or empty picker result falls back to the default icon name
							// rather than clearing the image.
							if( iconFileName == null || iconFileName.equals("") ) {
								iconFileName = new String(DEFAULT_ICON_FILE_NAME);
							}
							_tmpData.setImageName(iconFileName);
							/* アイコンのレイアウトを再設定します */
							setLayoutIcon();
							break;
						}
					default:
				}
			}
		} catch ( Exception e ) {
			// This catch also covers a RESULT_OK without a result intent, where getExtras would
			// fail on null.
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	//--------------------------------------------------------------------------------
	// データベースアクセス関連
	//--------------------------------------------------------------------------------
	
	/** データベースアクセスインスタンスを生成します */
	private void initDataBaseAccessInstance() {
		// _tmpData is a Data_OneTouch, so it carries both pickup and drop-off fields and one
		// working record can serve both stores. All three objects are created again on every call
		// to loadTmpData.
		_tmpData = new Data_OneTouch(getApplicationContext());
		_favorite = new Data_Favorite(getApplicationContext());
		_oneTouch = new Data_OneTouch(getApplicationContext());
	}
	
	/** お気に入りデータを仮登録データに読み込みます */
	private void loadFavoriteData() {
		try {
			// Loads the favorite by id and then copies its fields into _tmpData one by one.
			_favorite.select(_favoriteId);
			_tmpData.setId(_favorite.getId());
			// The favorite's integer sort order is kept as text in _tmpData's No. setFavoriteData
			// parses it back when the favorite is saved.
			_tmpData.setNo(String.valueOf(_favorite.getSortOrder()));
			_tmpData.setLabel(_favorite.getLabel());
			// Favorites store no company, so the company id starts at 0.
			_tmpData.setCompanyId(0);
			// A null or empty image name falls back to the default icon name.
			if( _favorite.getImageName() != null && _favorite.getImageName().equals("") == false ) {
				_tmpData.setImageName( _favorite.getImageName() );
			} else {
				_tmpData.setImageName( DEFAULT_ICON_FILE_NAME );
			}
			_tmpData.setImageData( _favorite.getImageData() );
			// Favorite coordinates are stored as text. parseDouble throws on null or non-numeric
			// text, and the catch then skips every field copied after this one.
			_tmpData.setPickupLat( Double.parseDouble( _favorite.getGlobalLat() ) );
			_tmpData.setPickupLng( Double.parseDouble( _favorite.getGlobalLng() ) );
			// When the favorite has no prefecture, SpotInfoTask looks it up from the coordinates
			// in the background. The remaining fields are copied without waiting for it.
			if( _favorite.getPrefecture() != null ) {
				_tmpData.setPickupPrefecture( _favorite.getPrefecture() );
			} else {
				SpotInfoTask task = new SpotInfoTask();
				task.setLat(Double.parseDouble( _favorite.getGlobalLat() ));
				task.setLng(Double.parseDouble( _favorite.getGlobalLng() ));
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
			_tmpData.setPickupMunicipality( _favorite.getCity() );
			_tmpData.setPickupTown( _favorite.getTown() );
			_tmpData.setPickupChoume( _favorite.getChoume() );
			_tmpData.setPickupBanchi( _favorite.getBanchi() );
			_tmpData.setPickupGou( _favorite.getGou() );
			_tmpData.setPickupBuilding( _favorite.getBuilding() );
			_tmpData.setPickupMeetingSpot( _favorite.getMeetingSpot() );
			_tmpData.setPickupVisit( _favorite.getVisit() );
			
			// 降車場所
			_tmpData.setGetoffLat( 0.0 );
			// Favorites have no drop-off, so the drop-off fields are reset to 0.0 and empty
			// strings, the same reset that a company row tap performs.
			_tmpData.setGetoffLng( 0.0 );
			_tmpData.setGetoffPrefecture( "" );
			_tmpData.setGetoffMunicipality( "" );
			_tmpData.setGetoffTown( "" );
			_tmpData.setGetoffChoume( "" );
			_tmpData.setGetoffBanchi( "" );
			_tmpData.setGetoffGou( "" );
			_tmpData.setGetoffBuilding( "" );
			_tmpData.setGetoffMeetingSpot( "" );
		} catch( Exception e ) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/** ワンタッチデータを仮登録データに読み込みます */
	private void loadOneTouchData() {
		try {
			// Fields are copied only when select reports a match. Otherwise _tmpData keeps
			// whatever the freshly created Data_OneTouch holds, while the mode stays one-tap edit.
			boolean _result = _oneTouch.select(_oneTouchId);
			if( _result ) {
				_tmpData.setId( _oneTouch.getId() );
				_tmpData.setNo( _oneTouch.getNo() );
				_tmpData.setLabel( _oneTouch.getLabel() );
				// The stored company id is kept so that CompanysTask can restore the selection in
				// one-tap edit mode.
				_tmpData.setCompanyId( _oneTouch.getCompanyId() );
				if( _oneTouch.getImageName() != null && _oneTouch.getImageName().equals("") == false ) {
					_tmpData.setImageName( _oneTouch.getImageName() );
				} else {
					_tmpData.setImageName( DEFAULT_ICON_FILE_NAME );
				}
				_tmpData.setImageData( _oneTouch.getImageData() );
				_tmpData.setPickupLat( _oneTouch.getPickupLat() );
				_tmpData.setPickupLng( _oneTouch.getPickupLng() );
				_tmpData.setPickupPrefecture( _oneTouch.getPickupPrefecture() );
				_tmpData.setPickupMunicipality( _oneTouch.getPickupMunicipality() );
				_tmpData.setPickupTown( _oneTouch.getPickupTown() );
				_tmpData.setPickupChoume( _oneTouch.getPickupChoume() );
				_tmpData.setPickupBanchi( _oneTouch.getPickupBanchi() );
				_tmpData.setPickupGou( _oneTouch.getPickupGou() );
				_tmpData.setPickupBuilding( _oneTouch.getPickupBuilding() );
				_tmpData.setPickupMeetingSpot( _oneTouch.getPickupMeetingSpot() );
				_tmpData.setPickupVisit( _oneTouch.getPickupVisit() );
			
				// 降車場所
				_tmpData.setGetoffLat( _oneTouch.getGetoffLat() );
				_tmpData.setGetoffLng( _oneTouch.getGetoffLng() );
				_tmpData.setGetoffPrefecture( _oneTouch.getGetoffPrefecture() );
				_tmpData.setGetoffMunicipality( _oneTouch.getGetoffMunicipality() );
				_tmpData.setGetoffTown( _oneTouch.getGetoffTown() );
				_tmpData.setGetoffChoume( _oneTouch.getGetoffChoume() );
				_tmpData.setGetoffBanchi( _oneTouch.getGetoffBanchi() );
				_tmpData.setGetoffGou( _oneTouch.getGetoffGou() );
				_tmpData.setGetoffBuilding( _oneTouch.getGetoffBuilding() );
				_tmpData.setGetoffMeetingSpot( _oneTouch.getGetoffMeetingSpot() );
			}
		} catch( Exception e ) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/** 登録するための規定値を設定します */
	private void loadResistRationData() {
		/* デフォルトアイコンを設定します */
		_tmpData.setImageName(DEFAULT_ICON_FILE_NAME);
		
		// 乗降の概要
		String[] visitArray = getResources().getStringArray(R.array.instructions);
		// The first entry of the instructions array becomes the default visit text, so the array
		// needs at least one entry. Indexing an empty array throws into onCreate's catch and skips
		// setItems.
		_tmpData.setPickupVisit(visitArray[0]);
	}
	
	/** お気に入りデータを更新します */
	private boolean updateFavoriteData() {
		// Keeps the existing sort order from _tmpData and rewrites the stored row identified by
		// _favoriteId.
		setFavoriteData( _tmpData.getNo() );
		return _favorite.update(_favoriteId);
	}
	
	/** お気に入りデータを登録します */
	private boolean insertFavoriteData(String sortOrder) {
		setFavoriteData(sortOrder);
		// The sort order passed in comes from getSortOrder for a new entry, or from the one-tap No
		// when converting an entry.
		return _favorite.insert();
	}
	
	/** お気に入りデータを削除します */
	private boolean deleteFavoriteData() {
		// Removes the stored favorite identified by _favoriteId.
		return _favorite.delete(_favoriteId);
	}
	
	/** お気に入りデータを設定します。 */
	private void setFavoriteData( String sortOrder ) {
		// Integer.parseInt throws on null or non-numeric text. On the save path that reaches
		// onOptionsItemSelected's catch, which logs it and skips finish.
		_favorite.setSortOrder(Integer.parseInt(sortOrder));
		_favorite.setLabel( _tmpData.getLabel() );
		_favorite.setImageName( _tmpData.getImageName() );
		_favorite.setImageData( _tmpData.getImageData() );
		// Coordinates are stored as text through String.valueOf, so 35.68 becomes "35.68". The
		// company id and the drop-off fields are not copied into a favorite.
		_favorite.setGlobalLat( String.valueOf( _tmpData.getPickupLat() ) );
		_favorite.setGlobalLng( String.valueOf( _tmpData.getPickupLng() ) );
		_favorite.setPrefecture( _tmpData.getPickupPrefecture() );
		_favorite.setCity( _tmpData.getPickupMunicipality() );
		_favorite.setTown( _tmpData.getPickupTown() );
		_favorite.setChoume( _tmpData.getPickupChoume() );
		_favorite.setBanchi( _tmpData.getPickupBanchi() );
		_favorite.setGou( _tmpData.getPickupGou() );
		_favorite.setBuilding( _tmpData.getPickupBuilding() );
		_favorite.setMeetingSpot( _tmpData.getPickupMeetingSpot() );
		_favorite.setVisit( _tmpData.getPickupVisit() );
	}
	
	/** ワンタッチデータを更新します */
	private boolean updateOneTouchData() {
		setOneTouchData( _tmpData.getNo() );
		// Keeps the existing number from _tmpData and rewrites the stored row identified by
		// _oneTouchId.
		return _oneTouch.update( _oneTouchId );
	}
	
	/** ワンタッチデータを登録します */
	private boolean insertOneTouchData(String sortOrder) {
		setOneTouchData(sortOrder);
		// Inserts a new one-tap row built from _tmpData with the given number.
		return _oneTouch.insert();
	}
	
	/** ワンタッチデータを削除します */
	private boolean deleteOneTouchData() {
		// Removes the stored one-tap row identified by _oneTouchId.
		return _oneTouch.delete(_oneTouchId);
	}
	
	/** 
	 * ワンタッチデータを設定します。
	 * @param   sortOrder 表示順
	 */
	private void setOneTouchData( String sortOrder ) {
		// The number is stored as text without parsing. Every pickup field, every drop-off field
		// and the company id are copied from _tmpData.
		_oneTouch.setNo( sortOrder );
		_oneTouch.setLabel( _tmpData.getLabel() );
		_oneTouch.setCompanyId( _tmpData.getCompanyId() );
		_oneTouch.setImageName( _tmpData.getImageName() );
		_oneTouch.setImageData( _tmpData.getImageData() );
		_oneTouch.setPickupLat( _tmpData.getPickupLat() );
		_oneTouch.setPickupLng( _tmpData.getPickupLng() );
		_oneTouch.setPickupPrefecture( _tmpData.getPickupPrefecture() );
		_oneTouch.setPickupMunicipality( _tmpData.getPickupMunicipality() );
		_oneTouch.setPickupTown( _tmpData.getPickupTown() );
		_oneTouch.setPickupChoume( _tmpData.getPickupChoume() );
		_oneTouch.setPickupBanchi( _tmpData.getPickupBanchi() );
		_oneTouch.setPickupGou( _tmpData.getPickupGou() );
		_oneTouch.setPickupBuilding( _tmpData.getPickupBuilding() );
		_oneTouch.setPickupMeetingSpot( _tmpData.getPickupMeetingSpot() );
		_oneTouch.setPickupVisit( _tmpData.getPickupVisit() );
		
		_oneTouch.setGetoffLat( _tmpData.getGetoffLat() );
		_oneTouch.setGetoffLng( _tmpData.getGetoffLng() );
		_oneTouch.setGetoffPrefecture( _tmpData.getGetoffPrefecture() );
		_oneTouch.setGetoffMunicipality( _tmpData.getGetoffMunicipality() );
		_oneTouch.setGetoffTown( _tmpData.getGetoffTown() );
		_oneTouch.setGetoffChoume( _tmpData.getGetoffChoume() );
		_oneTouch.setGetoffBanchi( _tmpData.getGetoffBanchi() );
		_oneTouch.setGetoffGou( _tmpData.getGetoffGou() );
		_oneTouch.setGetoffBuilding( _tmpData.getGetoffBuilding() );
		_oneTouch.setGetoffMeetingSpot( _tmpData.getGetoffMeetingSpot() );
	}

	/** 表示順を取得します。 */
	private int getSortOrder() {
		/** お気に入りを取得します。 */
		Data_Favorite favorite = new Data_Favorite(getApplicationContext());
		// Reads both stores in full, so favorites and one-tap entries share one sequence of order
		// numbers.
		favorite.selectAll();
		ArrayList<Data_Favorite> favoriteList = favorite.getDataList();
		/** ワンタッチを取得します。 */
		Data_OneTouch oneTouch = new Data_OneTouch(getApplicationContext());
		oneTouch.selectAll();
		ArrayList<Data_OneTouch> oneTouchList = oneTouch.getDataList();
		/** 最大値を初期化します */
		int maxOrder = 0;
		/** お気に入りの最大値を取得します。 */
		for( int i = 0; i < favoriteList.size(); i++ ) {
			if( favoriteList.get(i).getSortOrder() > maxOrder ) {
				maxOrder = favoriteList.get(i).getSortOrder();
			}
		}
		/** ワンタッチの最大値を取得します。 */
		for( int i = 0; i < oneTouchList.size(); i++ ) {
			try{
				// One-tap numbers are text. A value that does not parse is logged and skipped, and
				// the scan goes on. Example: favorites 1 and 4 with one-tap "2" and "7" gives 8;
				// both stores empty gives 1.
				int numeric = Integer.parseInt(oneTouchList.get(i).getNo());
				if( numeric > maxOrder) {
					maxOrder = numeric;
				}
			} catch( Exception e ) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		return maxOrder + 1;
	}

	//--------------------------------------------------------------------------------
	// 共通処理
	//--------------------------------------------------------------------------------
	
	/** 会社リストを更新します。*/
	private boolean setCompanys(boolean IsRecursive) {
		// Returns true when the task was started, not when the load succeeded. The outcome is
		// handled in CompanysTask.onPostExecute.
		boolean _result = true;
		try {
			CompanysTask task = new CompanysTask(IsRecursive);
			// THREAD_POOL_EXECUTOR lets this task run alongside SpotInfoTask rather than queue
			// behind it on AsyncTask's default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setCompanys");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_result = false;
		}
		return _result;
	}

	/** 会社リストのレイアウトを取得します。*/
	private LinearLayout getLayoutComnapy( final Data_Companies data_Companies ) {
		// Builds one company row with its name, logo, check mark, result range bar and rating. A
		// tap on the row selects that company.
		Global().showLog(Class_Global.LogMode.debag, "getLayoutComnapy", true);
		
		// Reference value for the result range bar: a range equal to 15 draws the point image at
		// its full width.
		final int IMAGEWIDTH_ALLOTRESULT_MAX = 15;

		try {
			 LayoutInflater inflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

	         // The row is inflated with no parent; the caller adds it to _Getoff_CompanyLayout.
	         LinearLayout layout= (LinearLayout) inflater.inflate(R.layout.item_order_company, null);

	         if (data_Companies != null) {

		         TextView companytext =(TextView)layout.findViewById(R.id.OrderDetail_CompanyNameTextView);

		         ImageView logoimage =(ImageView)layout.findViewById(R.id.OrderDetail_CompanyLogo_ImageView);

		         ImageView checkimage =(ImageView)layout.findViewById(R.id.OrderDetail_ImageView2);

		         LinearLayout layout1 =(LinearLayout)layout.findViewById(R.id.OrderDetail_AllotResultLayout);

		         ImageView evaluationImage =(ImageView)layout.findViewById(R.id.OrderDetail_EvaluationImageView);

		         TextView evaluationText =(TextView)layout.findViewById(R.id.OrderDetail_EvaluationTextView);

				int companyid =data_Companies.getCompanyID();

	            companytext.setText(data_Companies.getName());

	            logoimage.setImageBitmap(data_Companies.getLogoImageBitmap());

	            // The selected row gets the "on" check, the active background, and drop-off
	            // visibility from its show-destination flag, where "1" shows the drop-off
	            // sections.
	            if (_CheckedCompanyID ==companyid) {
	            	checkimage.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_check_on));
	            	layout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_active));
	            	/** 降車場所の表示・非表示を設定します */
	            	if (data_Companies.getShowDest().equals("1")) {
	            		_Getoff_TitleLayout.setVisibility(View.VISIBLE);
	            		_Getoff_DetailLayout.setVisibility(View.VISIBLE);
	            	} else {
	            		_Getoff_TitleLayout.setVisibility(View.GONE);
	            		_Getoff_DetailLayout.setVisibility(View.GONE);
	            	}
	            }
	            else {
	            	checkimage.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_check_off));
					layout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_nonactive));
	            }

				if (data_Companies.getResultRange().equals("") == false){

		        	ImageView sheetcontentcompaychildallotresultpointimage =(ImageView)layout.findViewById(R.id.OrderDetail_AllotResultPointImageView);

		        	// Example: a range of "7.5" gives 7.5 / 15 = 0.5, which halves the image
		        	// width. Text that is not a number throws, and the catch below returns null.
		        	float allotresultimagewidthratio = Float.valueOf(data_Companies.getResultRange()) / IMAGEWIDTH_ALLOTRESULT_MAX;
		        	// A zero duration with fill-after applies the horizontal scale at once and
		        	// keeps it.
		        	ScaleAnimation scale = new ScaleAnimation(allotresultimagewidthratio,allotresultimagewidthratio,1,1);
		        	scale.setFillAfter(true);
		        	scale.setDuration(0);
		        	sheetcontentcompaychildallotresultpointimage.startAnimation(scale);
				}

				// 総合評価
				if (data_Companies.getRatingAverage().equals("") == false){
					// Example: "3.76" is floored to one decimal, 3.7, for the text. The icon uses
					// the value floored to a half step, floor(7.4) / 2 = 3.5. An average of 0
					// shows the "no rating" text instead of a number.
					BigDecimal bd = BigDecimal.valueOf(Double.valueOf(data_Companies.getRatingAverage()).doubleValue());
					
					// 小数点第1位まで
					Double ratingaverage = bd.setScale(1, RoundingMode.FLOOR).doubleValue();
					
					// 0.5単位に切り捨てます
					Double ratingaveragetmp = Math.floor(ratingaverage * 2) / 2;
					String ratingaveragevalue;
					if (ratingaverage == 0) {
						ratingaveragevalue = getResources().getString(R.string.activity_order_detail_evaluation_none);
					} else {
						ratingaveragevalue = String.valueOf(ratingaverage);
					}
					evaluationImage.setImageResource(Class_Utility.getIconIdEvaluation(ratingaveragetmp, 1));
					evaluationText.setText(String.valueOf(ratingaveragevalue));
				}
	         }
	         /** 行のクリックに対するイベントを指定します。*/
			layout.setOnClickListener(new View.OnClickListener() {
				// A tap stores the company id in both _CheckedCompanyID and _tmpData, clears every
				// drop-off field, and reloads the list with IsRecursive true so it is rebuilt
				// around the new selection.
				public void onClick(View view) {

					/** 選択子会社IDをテンポラリにセットします。 */
					_CheckedCompanyID = data_Companies.getCompanyID();
					_tmpData.setCompanyId(_CheckedCompanyID);
					
					/** 降車場所情報をクリアします */
					_tmpData.setGetoffLat( 0.0 );
					_tmpData.setGetoffLng( 0.0 );
					_tmpData.setGetoffPrefecture( "" );
					_tmpData.setGetoffMunicipality( "" );
					_tmpData.setGetoffTown( "" );
					_tmpData.setGetoffChoume( "" );
					_tmpData.setGetoffBanchi( "" );
					_tmpData.setGetoffGou( "" );
					_tmpData.setGetoffBuilding( "" );
					_tmpData.setGetoffMeetingSpot( "" );
					
					/** 会社リストを再生成します。*/
					setCompanys(true);
				}
			});
			return layout;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "CompanysListAdapter.getView");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// On any failure this returns null instead of a row.
			try{
				return null;
			}finally{
			}
		}
	}

	/** 降車場所のレイアウトを設定します */
	private LinearLayout getLayoutGetoffPlace() {
		// Builds a fresh drop-off place row and points _Getoff_PlaceTextView at it. Its text is
		// filled from _tmpData only while _IsonCreateConnection is set; otherwise it starts blank
		// with the optional hint.
		String strGetoffPlace = getResources().getString(R.string.activity_favorite_detail_getoff_place);
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_listview_favoritedetail, null);
		
		/* ラベルを設定します */
		TextView columnTextView = getColumnTextView(layout);
		if( columnTextView != null ) {
			columnTextView.setText(strGetoffPlace);
		}
		_Getoff_PlaceTextView = getInputTextView(layout);
		_Getoff_PlaceTextView.setHint(STR_OPTION_ITEM);
		
		/* データがある場合は表示します */
		if( _IsonCreateConnection ) {
			// Null parts are skipped here, so a missing part adds nothing.
			StringBuilder sb = new StringBuilder();
			if (_tmpData.getGetoffMunicipality() != null) {
				sb.append(_tmpData.getGetoffMunicipality());}
			if (_tmpData.getGetoffTown() != null) {
				sb.append(_tmpData.getGetoffTown());}
			if (_tmpData.getGetoffChoume() != null) {
				sb.append(_tmpData.getGetoffChoume());}
			if (_tmpData.getGetoffBanchi() != null) {
				sb.append(_tmpData.getGetoffBanchi());}
			_Getoff_PlaceTextView.setText(new String(sb));
		}
		/* オブジェクトにクリックイベントを設定します */
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 場所の選択を指定します */
				Intent intent = new Intent().setClass(Activity_FavoriteDetail.this, Activity_LightMap.class);
				intent.putExtra("MapMode","favorite");
				intent.putExtra("IsFavorite",true);
				intent.putExtra("lat", _tmpData.getGetoffLat() == 0.0 ? 0.0 : _tmpData.getGetoffLat());
				intent.putExtra("lng", _tmpData.getGetoffLng() == 0.0 ? 0.0 : _tmpData.getGetoffLng());
				// The chosen point comes back through onActivityResult under MAP_GET_OFF_RESULT.
				startActivityForResult(intent , MAP_GET_OFF_RESULT);
			}
		});
		return layout;
	}
	
	/** 降車する建物名のレイアウトを設定します */
	private LinearLayout setLayoutGetoffBuilding() {
		// Uses the same title resource as the pickup building row. Each call makes a new row and
		// reassigns _Getoff_BuildingNameTextView.
		String strGetoffBuildingName = getResources().getString(R.string.activity_favorite_detail_building_name);
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_listview_favoritedetail, null);
		
		/* ラベルを設定します */
		TextView columnTextView = getColumnTextView(layout);
		if( columnTextView != null ) {
			columnTextView.setText(strGetoffBuildingName);
		}
		_Getoff_BuildingNameTextView = getInputTextView(layout);
		_Getoff_BuildingNameTextView.setHint(STR_OPTION_ITEM);
		
		/* データがある場合は表示します */
		if( _IsonCreateConnection && _tmpData.getGetoffBuilding() != null ) {
			_Getoff_BuildingNameTextView.setText(_tmpData.getGetoffBuilding());
		}
		/* オブジェクトにクリックイベントを設定します */
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickGetoffBuildingName(strGetoffBuildingName);
			}
		});
		return layout;
	}

	/** 降車する建物名がクリックされた時の処理です */
	private void onClickGetoffBuildingName(String strGetoffBuildingName) {
		InputFilter[] Filter_Destbuilding=new InputFilter[1];
		// The drop-off building name is capped at 15 characters, while the pickup building allows
		// 25.
		Filter_Destbuilding[0]=new InputFilter.LengthFilter(15);

		LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
		View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
		final EditText editText = (EditText) layout_Destbuilding.findViewById(R.id.PopupInputDialog_EditText);
		editText.setText(_Getoff_BuildingNameTextView.getText());
		editText.setFilters(Filter_Destbuilding);
		editText.setHint(getString(R.string.adviceMsg_building));
		editText.setMaxLines(1);
		TextView addMessage = (TextView) layout_Destbuilding.findViewById(R.id.PopupInputDialog_TextView);
		addMessage.setText(getString(R.string.Msg_building));
		alertDialog.setView(layout_Destbuilding);
		alertDialog.setTitle(strGetoffBuildingName);
		alertDialog.setPositiveButton(STR_SAVE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				_Getoff_BuildingNameTextView.setText(editText.getText().toString());
				// Save writes the text to the drop-off building in both the row and _tmpData.
				// Cancel changes neither.
				_tmpData.setGetoffBuilding(editText.getText().toString());
			}
		});
		alertDialog.setNegativeButton(STR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertDialog.show();
	}
	
	/** 降車する待ち合わせ場所のレイアウトを設定します */
	private LinearLayout setLayoutGetoffMeetingSpot() {
		// Builds the drop-off meeting spot row the same way and reassigns
		// _Getoff_MeetingSpotTextView.
		String strGetoffMeetingSpot = getResources().getString(R.string.activity_favorite_detail_meeting_spot);
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_listview_favoritedetail, null);
		
		/* ラベルを設定します */
		TextView columnTextView = getColumnTextView(layout);
		if( columnTextView != null ) {
			columnTextView.setText(strGetoffMeetingSpot);
		}
		_Getoff_MeetingSpotTextView = getInputTextView(layout);
		_Getoff_MeetingSpotTextView.setHint(STR_OPTION_ITEM);
		
		/* データがある場合は表示します */
		if( _IsonCreateConnection && _tmpData.getGetoffMeetingSpot() != null ) {
			_Getoff_MeetingSpotTextView.setText(_tmpData.getGetoffMeetingSpot());
		}
		/* オブジェクトにクリックイベントを設定します */
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickGetoffMeetingSpot(strGetoffMeetingSpot);
			}
		});
		return layout;
	}
	
	/** 降車する待ち合わせ場所がクリックされた時の処理です */
	private void onClickGetoffMeetingSpot(String strGetoffMeetingSpot) {
		InputFilter[] Filter_Destbuilding=new InputFilter[1];
		// The drop-off meeting spot is capped at 15 characters.
		Filter_Destbuilding[0]=new InputFilter.LengthFilter(15);

		LayoutInflater inflater_Destbuilding = LayoutInflater.from(Activity_FavoriteDetail.this);
		View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_FavoriteDetail.this);
		final EditText editText = (EditText) layout_Destbuilding.findViewById(R.id.PopupInputDialog_EditText);
		editText.setText(_Getoff_MeetingSpotTextView.getText());
		editText.setFilters(Filter_Destbuilding);
		editText.setHint(getString(R.string.adviceMsg_meetingspot));
		editText.setMaxLines(1);
		TextView addMessage = (TextView) layout_Destbuilding.findViewById(R.id.PopupInputDialog_TextView);
		addMessage.setText(getString(R.string.Msg_meetingspot));
		alertDialog.setView(layout_Destbuilding);
		alertDialog.setTitle(strGetoffMeetingSpot);
		alertDialog.setPositiveButton(STR_SAVE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				_Getoff_MeetingSpotTextView.setText(editText.getText().toString());
				// Save writes the text to the drop-off meeting spot in both the row and _tmpData.
				// Cancel changes neither.
				_tmpData.setGetoffMeetingSpot(editText.getText().toString());
			}
		});
		alertDialog.setNegativeButton(STR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertDialog.show();
	}
	
	/** 新しいボーダーを取得します */
	private View getBorder() {
		// A plain colored view. The caller gives it a height of 1 through its layout params so
		// that it draws as a divider line.
		View view = new View(getApplicationContext());
		view.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_bodercolor_list));
		return view;
	}
	
	//--------------------------------------------------------------------------------
	// 都道府県情報非同期処理
	//--------------------------------------------------------------------------------
	public class SpotInfoTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Coordinates to look up. They must be set through setLat and setLng before execute, and
		 * they default to 0.0.
		 */
		private double _lat = 0.0;
		private double _lng = 0.0;
		public void setLat(double value){ _lat = value; }
		public void setLng(double value){ _lng = value; }

		/**
		 * A spinner that cannot be cancelled stays up during the lookup. onPostExecute dismisses
		 * it.
		 */
		public ProgressDialog _progress;

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "SpotInfoTask.OnPerExecute", true);
        	try {
				_progress = new ProgressDialog(Activity_FavoriteDetail.this);
				_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_progress.setMessage(getString(R.string.activity_history_text12));
				_progress.setCancelable(false);
				_progress.show();
        	} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "SpotInfoTask.OnPerExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
        	}		

		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "SpotInfoTask.doInBackground", true);
			try {
				Http_SpotInfo spotinfo = new Http_SpotInfo(Activity_FavoriteDetail.this);
		        // Polls getIsConnected up to 31 times, for i from 0 to 30, with no delay. Setting
		        // i to 99 ends the loop on the first success.
		        int testcount = 30;
		        for (int i = 0; i <= testcount; i++) {
		        	if (spotinfo.getIsConnected()) { i = 99; }
		        }
		        if(!spotinfo.getIsConnected()){
	        		return false;
		        } else {
		        	// Tries getSpotInfo_Google first. It then tries the helper's retry coordinates
		        	// when getIsRetry asks for it, and finally getSpotInfo_Findsjp. Only a
		        	// successful lookup sets the pickup prefecture.
		        	boolean result = spotinfo.getSpotInfo_Google(_lat , _lng);
		        	if ( result == false && spotinfo.getIsRetry() ) {
		        		result = spotinfo.getSpotInfo_Google( spotinfo.getRetryLat(), spotinfo.getRetryLng() );
		        	}
		        	if ( result == false ) {
		        		result = spotinfo.getSpotInfo_Findsjp(_lat , _lng);
		        	}
					if ( result == true) {
						// 乗車場所の都道府県を設定します
						_tmpData.setPickupPrefecture(spotinfo.getPrefecture());
					}
		        	// Returns true even when every lookup failed; onPostExecute only dismisses the
		        	// spinner and ignores the result.
		        	return true;
		        }
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "SpotInfoTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "SpotInfoTask.onPostExecute", true);
        	try {
				// Any exception while dismissing is swallowed.
				_progress.dismiss();
        	} catch (Exception e) {
        	}		
		}
	}

	//--------------------------------------------------------------------------------
	// 会社リスト取得非同期処理
	//--------------------------------------------------------------------------------
	class CompanysTask extends AsyncTask<String, Void, Boolean>{
		
		/**
		 * Each task creates its own company query helper, so a reload never shares state with an
		 * earlier task.
		 */
		private Data_Companies _Data_Companies = new Data_Companies(Activity_FavoriteDetail.this);
		
		private String _errortitle = "";
		private String _errormessage = "";
		
		/**
		 * True when the reload comes from a tap on a company row, false for the first load.
		 */
		private boolean _isrecursive = false;
		private int _count = 0;
		
		/** 会社リストの取得を実施します。*/
		public CompanysTask(boolean IsRecursive) {
			_isrecursive=IsRecursive;
		}
		
		/** ProgressDialogオブジェクトを生成します。*/
		public ProgressDialog _ProgressDialog;
		/** プレ実行処理を指定します。*/
		protected void onPreExecute() {
			if (Global().getIsTestMode()){ Global().showLog(Class_Global.LogMode.debag, "CompanysTask.onPreExecute"); }
			
			try {
				_ProgressDialog = new ProgressDialog(Activity_FavoriteDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setMessage(getResources().getString(R.string.activity_favorite_detail_data_loading));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "CompanysTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			
		}
		
		/** バックグラウンド処理を指定します。*/
		@Override
		protected Boolean doInBackground(String... arg0) {
			if (Global().getIsTestMode()){ Global().showLog(Class_Global.LogMode.debag, "CompanysTask.doInBackground"); }
			
			boolean result = true;
			
			/** 子会社リストを取得します。*/
			String countrycode = "JP";
			String prefecture = _tmpData.getPickupPrefecture();
			String municipality = _tmpData.getPickupMunicipality();
			String town = _tmpData.getPickupTown();
			
			try {
				/** ワンタッチの登録件数を確認します */
				Data_OneTouch data_onetouch = new Data_OneTouch(getApplicationContext());
				data_onetouch.selectAll();
				// Registration and favorite edit need a count below ONETOUCH_COUNT_LIMIET, because
				// saving with the toggle on adds a new one-tap entry. One-tap edit allows an equal
				// count, since the entry being edited is already counted.
				if( (_operateMode == OPERATION_MODE_REGISTRATION && data_onetouch.getDataCount() < ONETOUCH_COUNT_LIMIET )
					|| (_operateMode == OPERATION_MODE_FAVORITE_EDIT && data_onetouch.getDataCount() < ONETOUCH_COUNT_LIMIET )
					|| (_operateMode == OPERATION_MODE_ONE_TOUCH_EDIT && data_onetouch.getDataCount() <= ONETOUCH_COUNT_LIMIET ) ) {
					/** 乗車場所の会社リストを取得します */
					_Data_Companies.getDataNormal(countrycode, prefecture, municipality, town,"true","-");
					/** 取得データの件数を確認します。 */
					_count = _Data_Companies.getDataCount();
					/** 会社リストが0件の場合はエラーメッセージを設定します。 */
					if(_count<=0){
						// No company serves the pickup area. The message's "@address" placeholder
						// is replaced with prefecture, municipality and town joined together.
						_errortitle = getResources().getString(R.string.activity_favorite_detail_error_outside_area);
						_errormessage = getResources().getString(R.string.activity_favorite_detail_error_outside_area_of_pickup);
						_errormessage = _errormessage.replace("@address", prefecture + municipality + town);
						result = false;
					}
				} else {
					// The one-tap limit has been reached. These fixed texts are shown in the error
					// dialog.
					_errortitle = "ご確認ください";
					_errormessage = "ワンタップ登録は最大２件です。";
					result = false;
				}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "CompanysTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				// Any failure also reports false, so onPostExecute shows the error dialog and
				// unchecks the toggle.
				result = false;
			}
			return result;
		}
		
		/** 正常終了した場合の処理を指定します。*/
		@Override
		protected void onPostExecute(Boolean result) {
			if (Global().getIsTestMode()){ Global().showLog(Class_Global.LogMode.debag, "CompanysTask.onPostExecute"); }
			
			try {
				if( result ) {
					/** 降車場所のベースレイアウトを表示します */
					_Getoff_BaseLayout.setVisibility(View.VISIBLE);
					_CompaniesList = new ArrayList<Data_Companies>();
					/** 子会社を取得します。 */
					if(_isrecursive){
						// After a row tap, the cursor moves to the row whose id matches
						// _CheckedCompanyID. If none matches, the loop ends with the cursor on the
						// last row. The first load uses row 0.
						int row = _Data_Companies.getDataCount();
						for(int i=0; i<row; i++){
							_Data_Companies.setRowIndex(i);
							if (_Data_Companies.getCompanyID() == _CheckedCompanyID) {
								
								break;
							}
						}
					}else{
						_Data_Companies.setRowIndex(0);
					}
					// One-tap edit always takes the id from _tmpData. After a tap this is the
					// tapped id, because the tap already wrote it there. Other modes take the
					// company at the cursor.
					if( _operateMode == OPERATION_MODE_ONE_TOUCH_EDIT ) {
						_CheckedCompanyID = _tmpData.getCompanyId();
					} else {
						_CheckedCompanyID = _Data_Companies.getCompanyID();
					}
					_tmpData.setCompanyId(_CheckedCompanyID);

					// The whole list is replaced, not merged.
					_CompaniesList = _Data_Companies.getDataList();
					/** 会社リストを表示します。 */
					_Getoff_CompanyLayout.removeAllViews();
					_Getoff_CompanyLayout.setVisibility(View.VISIBLE);
					// Rows are built only after _CheckedCompanyID is settled, so exactly the
					// matching row is drawn as checked.
					for( int j=0; j< _CompaniesList.size(); j++ ) {
						_Getoff_CompanyLayout.addView(getLayoutComnapy(_CompaniesList.get(j)));
					}
					int _companyId = 0;
					for( int j=0; j< _CompaniesList.size(); j++ ) {
						/** 子会社IDのチェックを行います。 */
						_companyId = _CompaniesList.get(j).getCompanyID();
						// For the selected company, a show-destination flag of "1" builds fresh
						// drop-off rows: a divider, then place, building and meeting spot. Any
						// other flag hides and empties the drop-off detail.
						if(_CheckedCompanyID == _companyId) {
							/** 降車場所アイテムを表示します。 */
							if ( _CompaniesList.get(j).getShowDest().equals("1") ) {
								/** 降車地点のタイトルレイアウトを表示します */
								_Getoff_TitleLayout.setVisibility(View.VISIBLE);
								/** 降車地点の詳細レイアウトを表示します*/
								_Getoff_DetailLayout.setVisibility(View.VISIBLE);
								/** すべてのビューを削除します。 */
								_Getoff_DetailLayout.removeAllViews();
								
								// A 1-pixel-high, full-width divider placed above the drop-off
								// rows.
								_Getoff_DetailLayout.addView(getBorder(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
								
								/** 降車場所レイアウトを追加します。 */
								_Getoff_PlaceLayout = (LinearLayout)getLayoutGetoffPlace();
								_Getoff_DetailLayout.addView(_Getoff_PlaceLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								/** 降車建物名レイアウトを追加します。 */
								_Getoff_BuildingNameLayout = (LinearLayout)setLayoutGetoffBuilding();
								_Getoff_DetailLayout.addView(_Getoff_BuildingNameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								/** 日本語の場合のみ表示 */
								if ( Global().getIsLanguageJp() != true ) {
									_Getoff_BuildingNameLayout.setVisibility(View.GONE);
								}
								/** 降車待ち合わせ場所レイアウトを追加します。 */
								_Getoff_MeetingSpotLayout = (LinearLayout)setLayoutGetoffMeetingSpot();
								_Getoff_DetailLayout.addView(_Getoff_MeetingSpotLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								/** 日本語の場合のみ表示 */
								if ( Global().getIsLanguageJp() != true ) {
									_Getoff_MeetingSpotLayout.setVisibility(View.GONE);
								}
								
								// Cleared after the first drop-off build, so later rebuilds no
								// longer copy drop-off values from _tmpData into new rows.
								if( _IsonCreateConnection ) {
									_IsonCreateConnection = false;
								}
							} else {
								/** 降車地点のタイトルレイアウトを非表示にします */
								_Getoff_TitleLayout.setVisibility(View.GONE);
								/** 降車地点の詳細レイアウトを非表示にします*/
								_Getoff_DetailLayout.setVisibility(View.GONE);
								/** すべてのビューを削除します。 */
								_Getoff_DetailLayout.removeAllViews();
							}
						}
					}
				} else {
					// Failure path: the error dialog appears and the toggle is turned off
					// programmatically, which does not call onClickOneTapToggleButton.
					showMessageDialog(_errortitle,_errormessage);
					_OneTouchToggleButton.setChecked(false);
				}
			}catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "CompanysTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}finally{
				try{
					// Dismissed in finally so the spinner closes on success, failure and exception
					// alike; errors from dismiss are ignored.
					_ProgressDialog.dismiss();
				}catch (Exception e){
				}
			}
		}
	}
	
}
