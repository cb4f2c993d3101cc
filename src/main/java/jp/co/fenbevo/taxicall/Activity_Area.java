/*
 * Builds an expandable list of service areas at runtime and opens the company list for a chosen
 * place. setAreaList appends ten area headers into the scroll layout in order. Areas 1 to 9 each
 * get a hidden prefecture sublist placed directly below the header. Area 0 has no arrow and no
 * sublist, and its header opens the company list directly. Tapping a header toggles its sublist,
 * and the shared mIsAreaOpenedArray flags keep at most one sublist open. Tapping a prefecture row
 * starts Activity_Company with the area and prefecture names.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 機能　　　：　対応エリア一覧表示
 * 処理内容 　：　エリア選択、都道府県選択後、会社一覧へ遷移
 */
public class Activity_Area extends Base_ActivityV2 {
	private Class_Global _Global = null;

	// レイアウトウィジェット
	private LinearLayout _LayoutScroll;

	// エリアレイアウト
	private LinearLayout _AreaLayoutHokkaido;
	private LinearLayout _AreaLayoutTohoku;
	private LinearLayout _AreaLayoutKanto;
	private LinearLayout _AreaLayoutKoshinetsu;
	private LinearLayout _AreaLayoutHokuriku;
	private LinearLayout _AreaLayoutTokai;
	private LinearLayout _AreaLayoutKinki;
	private LinearLayout _AreaLayoutChugoku;
	private LinearLayout _AreaLayoutShikoku;
	private LinearLayout _AreaLayoutKyushuOkinawa;

	// 都道府県レイアウト
	private LinearLayout _PrefLayoutTohoku;
	private LinearLayout _PrefLayoutKanto;
	private LinearLayout _PrefLayoutKoshinetsu;
	private LinearLayout _PrefLayoutHokuriku;
	private LinearLayout _PrefLayoutTokai;
	private LinearLayout _PrefLayoutKinki;
	private LinearLayout _PrefLayoutChugoku;
	private LinearLayout _PrefLayoutShikoku;
	private LinearLayout _PrefLayoutKushuOkinawa;

	/**
	 * Must match the ten area indices, 0 to 9, that setAreaList reads from the area data list; it
	 * also sizes the open-flag array.
	 */
	private int _AreaNameArrayNum = 10;
	/**
	 * One open flag per area index; after any open click at most one entry is true. Index 0 is
	 * never set because area 0 has no toggle listener.
	 */
	private boolean[] mIsAreaOpenedArray;


	/**
	 * 初期処理
	 *
	 * @param savedInstanceState
	 *            終了時の状態
	 * @return なし
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_Area");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		setTrackScreenName(getString(R.string.activity_area_analytics));

		// アクションバー設定
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_area);

		// The array must exist before the flags are reset and before any header click handler can
		// run.
		mIsAreaOpenedArray = new boolean[_AreaNameArrayNum];

		try {
			// 開閉初期化
			initAreaOpenedFlags();

			// スクロールレイアウト
			_LayoutScroll = (LinearLayout) findViewById(R.id.ScrollLayout);

			// 対応エリア一覧表示
			setAreaList();

		} catch (Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Also called from the open branch of the click handler to clear whichever area was open
	 * before.
	 */
	private void initAreaOpenedFlags() {
		for (int i = 0; i < _AreaNameArrayNum; i++) {
			mIsAreaOpenedArray[i] = false;
		}
	}


	/**
	 * 対応エリア・都道府県設定
	 *
	 * @param なし
	 * @return なし
	 */
	private void setAreaList() {
		// The area list must hold at least ten entries. With fewer, get() throws, the catch below
		// stops construction, and headers already added stay on screen without their remaining
		// siblings.
		try {
			// エリア情報取得
			Data_Areas dataAreas = new Data_Areas(getApplicationContext());
			dataAreas.getData();
			final ArrayList<Data_Areas> dataAreaList = dataAreas.getDataList();

			// 都道府県情報取得
			Data_Prefectures dataPref = new Data_Prefectures(getApplicationContext());

			// 北海道・北方領土エリア設定
			_AreaLayoutHokkaido = getAreaLayout(dataAreaList.get(0).getName(), false);
			_LayoutScroll.addView(_AreaLayoutHokkaido, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The area name is passed as both area and prefecture, so Activity_Company receives
			// the same value in both extras for this area.
			setEventStartCompanyDetail(dataAreaList.get(0).getName(), dataAreaList.get(0).getName(), _AreaLayoutHokkaido);

			// 東北エリア設定
			_AreaLayoutTohoku = getAreaLayout(dataAreaList.get(1).getName(), true);
			// The header is added before addPrefLayout, which appends the sublist to the same
			// scroll layout, so this order places each sublist directly beneath its own header.
			_LayoutScroll.addView(_AreaLayoutTohoku, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutTohoku = getPrefBaseLayout();
			// dataPref is reused for every area: getData reloads it for the given area name, so
			// getDataList must be read right after each call, before the next area's load.
			dataPref.getData(dataAreaList.get(1).getName());
			List<String> _PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutTohoku, dataAreaList.get(1).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutTohoku, 1, _PrefLayoutTohoku);

			// 関東エリア設定
			_AreaLayoutKanto = getAreaLayout(dataAreaList.get(2).getName(), true);
			_LayoutScroll.addView(_AreaLayoutKanto, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutKanto = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(2).getName());
			// Each later block repeats this pattern; the index passed to setAreaLayoutClickEvent
			// must equal the area's position in dataAreaList, because it selects that area's open
			// flag.
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutKanto, dataAreaList.get(2).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutKanto, 2, _PrefLayoutKanto);

			// 甲信越エリア設定
			_AreaLayoutKoshinetsu = getAreaLayout(dataAreaList.get(3).getName(), true);
			_LayoutScroll.addView(_AreaLayoutKoshinetsu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutKoshinetsu = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(3).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutKoshinetsu, dataAreaList.get(3).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutKoshinetsu, 3, _PrefLayoutKoshinetsu);

			// 北陸エリア設定
			_AreaLayoutHokuriku = getAreaLayout(dataAreaList.get(4).getName(), true);
			_LayoutScroll.addView(_AreaLayoutHokuriku, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutHokuriku = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(4).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutHokuriku, dataAreaList.get(4).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutHokuriku, 4, _PrefLayoutHokuriku);

			// 東海エリア設定
			_AreaLayoutTokai = getAreaLayout(dataAreaList.get(5).getName(), true);
			_LayoutScroll.addView(_AreaLayoutTokai, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutTokai = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(5).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutTokai, dataAreaList.get(5).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutTokai, 5, _PrefLayoutTokai);

			// 近畿エリア設定
			_AreaLayoutKinki = getAreaLayout(dataAreaList.get(6).getName(), true);
			_LayoutScroll.addView(_AreaLayoutKinki, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutKinki = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(6).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutKinki, dataAreaList.get(6).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutKinki, 6, _PrefLayoutKinki);

			// 中国エリア設定
			_AreaLayoutChugoku = getAreaLayout(dataAreaList.get(7).getName(), true);
			_LayoutScroll.addView(_AreaLayoutChugoku, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutChugoku = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(7).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutChugoku, dataAreaList.get(7).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutChugoku, 7, _PrefLayoutChugoku);

			// 四国エリア設定
			_AreaLayoutShikoku = getAreaLayout(dataAreaList.get(8).getName(), true);
			_LayoutScroll.addView(_AreaLayoutShikoku, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutShikoku = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(8).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutShikoku, dataAreaList.get(8).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutShikoku, 8, _PrefLayoutShikoku);

			// 九州・沖縄エリア設定
			_AreaLayoutKyushuOkinawa = getAreaLayout(dataAreaList.get(9).getName(), true);
			_LayoutScroll.addView(_AreaLayoutKyushuOkinawa, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			_PrefLayoutKushuOkinawa = getPrefBaseLayout();
			dataPref.getData(dataAreaList.get(9).getName());
			_PrefNameList = dataPref.getDataList();

			// 都道府県レイアウト追加
			addPrefLayout(_PrefLayoutKushuOkinawa, dataAreaList.get(9).getName(), _PrefNameList);

			// エリアレイアウトのクリック設定
			setAreaLayoutClickEvent(_AreaLayoutKyushuOkinawa, 9, _PrefLayoutKushuOkinawa);

		} catch (Exception e) {
			// 抑止
			e.printStackTrace();
		}
	}

	/**
	 * エリアレイアウト取得
	 * (「北海道・北方領土」「関東」など
	 *
	 * @param areaName エリア名称
	 *        isUseArrow 矢印を使用する場合：true
	 * @return エリアレイアウト
	 */
	private LinearLayout getAreaLayout(String areaName, boolean isUseArrow) {
		LinearLayout areaLayout;

		// レイアウト生成
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the width and height come from the LayoutParams given
		// later to addView.
		areaLayout = (LinearLayout)inflater.inflate(R.layout.item_listview_area, null);

		// エリア名設定
		TextView textview_area_name = (TextView) areaLayout.findViewById(R.id.textview_area_name);
		if (textview_area_name != null){
			textview_area_name.setText(areaName);

			// Without an arrow, both arrow views end up hidden. With one, only the down arrow
			// stays visible, matching the closed starting state.
			if (!isUseArrow) {
				LinearLayout layout_arrow_down = (LinearLayout) areaLayout.findViewById(R.id.layout_arrow_down);
				layout_arrow_down.setVisibility(LinearLayout.GONE);
			}

			LinearLayout layout_arrow_up = (LinearLayout) areaLayout.findViewById(R.id.layout_arrow_up);
			layout_arrow_up.setVisibility(LinearLayout.GONE);
		}

		return areaLayout;
	}

	/**
	 * 都道府県レイアウトベース取得
	 * （縦方向に都道府県レイアウトを並べるためのベース
	 *
	 * @param なし
	 * @return LinearLayout  都道府県レイアウト群を格納するレイアウト
	 */
	private LinearLayout getPrefBaseLayout() {
		// Vertical orientation stacks prefecture rows top to bottom in list order.
		LinearLayout baseLayout = new LinearLayout(getApplicationContext());
        baseLayout.setOrientation(LinearLayout.VERTICAL);
		return baseLayout;
	}

	/**
	 * 都道府県レイアウト設定
	 *
	 * @param baseLayout 都道府県レイアウト群
	 *        areaName エリア名称
	 *        prefNameList 都道府県名群
	 * @return なし
	 */
	private void addPrefLayout(LinearLayout baseLayout, String areaName, List<String> prefNameList) {
		LinearLayout prefLayout;
		// An empty name list still yields an empty base layout, which is added and hidden, so
		// opening that area shows nothing.
		for(int i=0; i < prefNameList.size(); i++) {
			// After the loop the base is appended to the scroll layout and then set GONE, so it
			// takes no space until its header is opened.
			prefLayout = getLayoutPref(areaName, prefNameList.get(i));

			// 都道府県レイアウトにプレフェクチャーレイアウトを追加
			baseLayout.addView(prefLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// スクロールレイアウトにプレフェクチャーレイアウトを追加
		_LayoutScroll.addView(baseLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 非表示に設定
		baseLayout.setVisibility(LinearLayout.GONE);
	}


	/**
	 * 都道府県レイアウト取得
	 *
	 * @param areaName エリア名称
	 *        prefName 都道府県名称
	 * @return 都道府県レイアウト
	 */
	private LinearLayout getLayoutPref(String areaName, String prefName) {
		LinearLayout prefLayout;

		// レイアウト生成
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefLayout = (LinearLayout)inflater.inflate(R.layout.item_listview_pref, null);

		// 都道府県名設定
		TextView textview_pref_name = (TextView) prefLayout.findViewById(R.id.textview_pref_name);
		if (textview_pref_name != null){
			// The leading full-width space indents the prefecture name under its area header.
			textview_pref_name.setText("　" + prefName);
			// The click listener is attached only when the name view exists, so a row without it
			// cannot be tapped.
			setEventStartCompanyDetail(areaName, prefName, prefLayout);
		}

		return prefLayout;
	}

	/**
	 * 会社一覧（都道府県別）画面遷移イベント設定
	 *
	 * @param areaName
	 * 　　　　 prefName
	 * 　　　　 prefLayout
	 * @return なし
	 */
	private void setEventStartCompanyDetail(final String areaName, final String prefName, LinearLayout prefLayout) {
		prefLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activity_Company reads the place from the "AreaName" and "PrefectureName"
				// extras.
				Intent intent = new Intent(Activity_Area.this, Activity_Company.class);
				intent.putExtra("AreaName", areaName);
				intent.putExtra("PrefectureName", prefName);
				startActivity(intent);
			}
		});
	}

	/**
	 * エリアレイアウトクリックイベント設定
	 * クリック時 →　都道府県レイアウト表示、矢印アイコンレイアウト描画変更
	 * @param areaLayout エリアレイアウト
	 *               areaIndex エリア番号
	 *               prefLayout 都道府県レイアウト群
	 * @return なし
	 */
	private void setAreaLayoutClickEvent(final LinearLayout areaLayout, final int areaIndex, final LinearLayout prefLayout) {
		areaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: Kanto (2) is open and Kinki (6) is tapped. All flags are reset and flag
				// 6 is set. Every sublist is hidden and every arrow turned down, then Kinki's
				// sublist is shown with an up arrow. Tapping Kinki again clears flag 6 and
				// collapses everything.
				if (mIsAreaOpenedArray[areaIndex]) {
					// 閉
					mIsAreaOpenedArray[areaIndex] = false;
					closePrefLayout();
					setArrowIconDown(areaLayout);

				} else {
					// 開
					initAreaOpenedFlags();
					mIsAreaOpenedArray[areaIndex] = true;
					closePrefLayout();
					openPrefLayout(prefLayout);
					setArrowIconUp(areaLayout);

				}
			}
		});
	}

	// 都道府県レイアウト表示
	private void openPrefLayout(LinearLayout prefLayout) {
		// The visibility check skips the call when the sublist is already shown.
		if (prefLayout.getVisibility() != View.VISIBLE) prefLayout.setVisibility(LinearLayout.VISIBLE);
	}

	// 都道府県レイアウトクローズ & 矢印アイコンを下向き表示に変更
	private void closePrefLayout() {
		// Covers only areas 1 to 9, since area 0 has no sublist or toggle. It relies on
		// setAreaList having assigned all nine header and sublist pairs.
		setLayoutVisibilityGone(_PrefLayoutTohoku);
		setArrowIconDown(_AreaLayoutTohoku);
		setLayoutVisibilityGone(_PrefLayoutKanto);
		setArrowIconDown(_AreaLayoutKanto);
		setLayoutVisibilityGone(_PrefLayoutKoshinetsu);
		setArrowIconDown(_AreaLayoutKoshinetsu);
		setLayoutVisibilityGone(_PrefLayoutHokuriku);
		setArrowIconDown(_AreaLayoutHokuriku);
		setLayoutVisibilityGone(_PrefLayoutTokai);
		setArrowIconDown(_AreaLayoutTokai);
		setLayoutVisibilityGone(_PrefLayoutKinki);
		setArrowIconDown(_AreaLayoutKinki);
		setLayoutVisibilityGone(_PrefLayoutChugoku);
		setArrowIconDown(_AreaLayoutChugoku);
		setLayoutVisibilityGone(_PrefLayoutShikoku);
		setArrowIconDown(_AreaLayoutShikoku);
		setLayoutVisibilityGone(_PrefLayoutKushuOkinawa);
		setArrowIconDown(_AreaLayoutKyushuOkinawa);
	}

	// 矢印アイコンを下向き表示に変更
	private void setArrowIconDown(LinearLayout Layout) {
		// Expects both arrow views to exist inside the inflated area header layout.
		LinearLayout layout_arrow_down = (LinearLayout) Layout.findViewById(R.id.layout_arrow_down);
		layout_arrow_down.setVisibility(LinearLayout.VISIBLE);

		LinearLayout layout_arrow_up = (LinearLayout) Layout.findViewById(R.id.layout_arrow_up);
		layout_arrow_up.setVisibility(LinearLayout.GONE);

	}

	// 矢印アイコンを上向き表示に変更
	private void setArrowIconUp(LinearLayout Layout) {
		LinearLayout layout_arrow_down = (LinearLayout) Layout.findViewById(R.id.layout_arrow_down);
		layout_arrow_down.setVisibility(LinearLayout.GONE);

		LinearLayout layout_arrow_up = (LinearLayout) Layout.findViewById(R.id.layout_arrow_up);
		layout_arrow_up.setVisibility(LinearLayout.VISIBLE);

	}

	// レイアウト表示変更「非表示」に変更
	private void setLayoutVisibilityGone(LinearLayout layout_name) {
		// The visibility check skips the call when the layout is already gone.
		if (layout_name.getVisibility() != View.GONE) layout_name.setVisibility(LinearLayout.GONE);
	}
}
