/*
 * Builds one drag-sortable list that merges saved favorite places and one-touch entries, lets the
 * user reorder it by dragging, and writes the new order back to both stores. onCreate loads both
 * tables and merges them into _sortList by their stored order. It then hands that same list to
 * SortableListAdapter, so drops that move adapter items also reorder what getView reads. Saving,
 * from either the on-screen save button or the action bar item, numbers rows by their final
 * position and routes each row to the favorite or one-touch update by its kind tag, then closes
 * the screen.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.mobeta.android.dslv.DragSortListView;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_FavoriteSort extends Base_ActivityV2 {
	
	/**
	 * Kind tags stamped on each ListItem; on save, a row whose kind is not DB_KIND_FAVORITE is
	 * written as a one-touch entry.
	 */
	private final String DB_KIND_FAVORITE = "DB_KIND_FAVORITE";
	private final String DB_KIND_ONE_TOUCH = "DB_KIND_ONE_TOUCH";
	
	private Button _SaveButton;
	private Button _CancelButton;
	
	private DragSortListView _SortableListView;
	private SortableListAdapter _Adapter;
	/**
	 * Replaced by createSortDbList before the adapter is built, so the adapter wraps the merged
	 * list rather than this initial empty one.
	 */
	private List<ListItem> _sortList = new ArrayList<ListItem>();
	
	/****************************************************************************************************
	 * 
	 * Base Event
	 * 
	 ***************************************************************************************************/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//
		// Analyticsにアクティビティ名を登録します。
		super.setActivityName("Activity_FavoriteSort");
		super.onCreate(savedInstanceState);
		//
		// レイアウトの設定をします。
		setContentView(R.layout.activity_favoritesort);
		//
		// GoogleAnalytics用ID設定
		setTrackScreenName(getString(R.string.activity_favoritesort_analytics));
		//
		// タイトルを設定します。
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(R.string.activity_title_favorite_sort);
		// Order matters: loadDbData must fill _sortList before it is wrapped in the adapter below.
		// Any exception here, such as a non-numeric one-touch number during the merge, is only
		// logged and skips the remaining steps, leaving the list without an adapter and the
		// buttons without listeners.
		try {
			//
			// 画面項目をレイアウトから参照させるハンドルを取得します。
			setItemLayout();
			//
			// DBのデータを読込します。
			loadDbData();
			//
			// リスト部分を設定します。
			setSortableListView();
            _SortableListView = (DragSortListView) this.findViewById(R.id.FavoriteSort_SortableListView);
            // The drop listener moves items through _Adapter, which is assigned on the next line;
            // drops only happen once the list is shown, so the field is set by then.
            _SortableListView.setDropListener(onDrop);
            _Adapter = new SortableListAdapter(_sortList);
            _SortableListView.setAdapter(_Adapter);
            //
            // ボタンに処理を登録します。
            setButtonClickEvent();
			
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		try {
			getMenuInflater().inflate(R.menu.base_menu, menu);
			//
			// 更新ボタンを初期表示します。
			menu.findItem(R.id.Base_PositiveButton1).setVisible(true);
			// The shared base menu item is reused as a save action, with its label taken from
			// resources.
			menu.findItem(R.id.Base_PositiveButton1).setTitle(getResources().getString(R.string.activity_favorite_sort_save));
			//
			// オプションメニューを作成します。
			result = super.onCreateOptionsMenu(menu);
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Handle presses on the action bar items
			switch (item.getItemId()) {
			// Same save as the on-screen save button: each row's new sort order is its current
			// adapter position, starting at 0.
			case R.id.Base_PositiveButton1:
				//
				// 更新ボタンが押された
				ArrayList<ListItem> SortedList = new ArrayList<ListItem>();
				for(int index=0; index<_Adapter.getCount(); index++) {
                    ListItem listitemtmp = new ListItem();
                    listitemtmp.setId(_Adapter.getItem(index)._id);
                    listitemtmp.setDbKind(_Adapter.getItem(index).dbKind);
                    listitemtmp.setSortOrder(String.valueOf(index));
                    SortedList.add(listitemtmp);
				}
				for(ListItem listitem:SortedList) {
					if(listitem.getDbKind().equals(DB_KIND_FAVORITE)) {
						updateFavorite(listitem.getId(), listitem.getSortOrder());
					}else {
						updateOneTouch(listitem.getId(), listitem.getSortOrder());
					}
				}
				// finish is called before super handles the item, so the screen closes once the
				// writes are done; other item ids fall through to super unchanged.
				finish();
				break;
			default:
				break;
			}
			return super.onOptionsItemSelected(item);
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		// Reached only when an exception was caught; the event is then reported as unhandled.
		return false;
	}
	
	
	/****************************************************************************************************
	 * 
	 * 起動時処理
	 * 
	 ***************************************************************************************************/
	
	private void setItemLayout(){
		// The cancel button is looked up only when the save button is found.
		_SaveButton = (Button) findViewById(R.id.FavoriteSort_SaveButton);
		if(_SaveButton != null){
			_CancelButton = (Button) findViewById(R.id.FavoriteSort_CancelButton);
			if(_CancelButton != null){
			}
		}
	}
	
	/**
	 * Reads every favorite and one-touch row and merges them into _sortList in stored order.
	 */
	private void loadDbData(){
		
		// Favoriteモデルを作成します。
		List<Data_Favorite> favoriteList = getFavoriteList();
		// OneTouchモデルを作成します。
		List<Data_OneTouch> oneTouchList = getOneTouchList();
		//
		// 取得した、DB情報を並び替えリストに保存します。
		createSortDbList(favoriteList, oneTouchList);
	}
	
	/**
	 * お気に入り情報を取得します。
	 * @return List<Data_Favorite>
	 */
	private List<Data_Favorite> getFavoriteList() {
		
		// Favoriteモデル
		List<Data_Favorite> favoriteList = new ArrayList<Data_Favorite>();
		//
		// お気に入りモデルを作成
		Data_Favorite data_Favorite = new Data_Favorite(getApplicationContext());
		//
		// お気に入りモデルを全件取得
		data_Favorite.selectAll();
		//
		//  Favoriteモデル取得
		favoriteList = new ArrayList<Data_Favorite>();
		// Copies the model's rows into a fresh list, so the merge works on its own list and not on
		// the model's.
		favoriteList.addAll(data_Favorite.getDataList());
		return favoriteList;
	}
	
	/**
	 * ワンタッチ情報を取得します。
	 * @return List<Data_OneTouch>
	 */
	private List<Data_OneTouch> getOneTouchList() {
		
		// OneTouchモデル
		List<Data_OneTouch> oneTouchList = new ArrayList<Data_OneTouch>();
		//
		// ワンタッチモデルを作成
		Data_OneTouch data_OneTouch = new Data_OneTouch(getApplicationContext());
		//
		// ワンタッチを全件取得
		data_OneTouch.selectAll();
		//
		// OneTouchモデルを取得
		oneTouchList = new ArrayList<Data_OneTouch>();
		// Same copy as in getFavoriteList, for one-touch rows.
		oneTouchList.addAll(data_OneTouch.getDataList());
		return oneTouchList;
	}
	
	/**
	 * 取得したDB情報を並び替え用データリストに格納する
	 * @param favoriteList List
	 * @param oneTouchList List
	 */
	private void createSortDbList(List<Data_Favorite> favoriteList, List<Data_OneTouch> oneTouchList){
		
		// Two-way merge: each index points at the next unconsumed row of its list, and each flag
		// turns true once its list is exhausted and then stays true.
		int indexFavorite = 0;
		int indexOneTouch = 0;
		int sortOrderFavorite = 0;
		int sortOrderOneTouch = 0;
		
		// data_OneTouch holds the current favorite row and data_Favorite the current one-touch
		// row, as their types show.
		Data_Favorite data_OneTouch = new Data_Favorite(getApplicationContext());
		Data_OneTouch data_Favorite = new Data_OneTouch(getApplicationContext());
		boolean isMaxIndexFavorite = false;
		boolean isMaxIndexOneTouch = false;
		
		//
		// List初期化
		_sortList = new ArrayList<ListItem>();
		
		// Each pass either consumes one row or sets a flag, so the loop ends; with both lists
		// empty the first pass sets both flags and adds nothing. Example: favorite orders 0, 2 and
		// one-touch numbers 1, 2 give F0, O1, then O2 (a tie goes to one-touch), then F2 once
		// one-touch is exhausted.
		while (!(isMaxIndexFavorite && isMaxIndexOneTouch)) {
			
			if( indexFavorite < favoriteList.size() )
				data_OneTouch = favoriteList.get(indexFavorite);
			else
				isMaxIndexFavorite = true;
			
			if( indexOneTouch < oneTouchList.size() )
				data_Favorite = oneTouchList.get(indexOneTouch);
			else
			   isMaxIndexOneTouch = true;
			
			// Only favorites remain, so they are appended in list order.
			if(isMaxIndexFavorite == false && isMaxIndexOneTouch == true){
				//
				// お気に入りの情報をリストに追加
				addSortListFavorite(data_OneTouch);
				//
				// お気に入りのカウントを進める
				indexFavorite++;
			}else if(isMaxIndexFavorite == true && isMaxIndexOneTouch == false){
				//
				// ワンタッチの情報をリストに追加
				addSortListOneTouch(data_Favorite);
				//
				// ワンタッチのカウントを進める
				indexOneTouch++;
			}else if(isMaxIndexFavorite == false && isMaxIndexOneTouch == false){
				// Favorites compare by their int sort order, one-touch rows by their number string
				// parsed as an int; a non-numeric number throws out of the merge. The result is
				// fully ascending only if each input list already is.
				sortOrderFavorite = data_OneTouch.getSortOrder();
				sortOrderOneTouch = Integer.parseInt (data_Favorite.getNo().toString());
				
				// お気に入りのソート順が小さい
			    if(sortOrderFavorite < sortOrderOneTouch){
				    //
			        // お気に入りの情報をリストに追加
			        addSortListFavorite(data_OneTouch);
			        //
			        // お気に入りのカウントを進める
			        indexFavorite++;
			    }else{
				    //
			        // ワンタッチの情報をリストに追加
			        addSortListOneTouch(data_Favorite);
			        //
			        // ワンタッチのカウントを進める
			        indexOneTouch++;
				}
			}
		}
	}
	
	
	/**
	 * お気に入りデータをソートリストに取り込む
	 * @param dataFavorite
	 * 
	 */
	private void addSortListFavorite(Data_Favorite dataFavorite){
		
		ListItem listitem = new ListItem();
		listitem.setId(dataFavorite.getId());
		listitem.setDbKind(DB_KIND_FAVORITE);
		listitem.setSortOrder(String.valueOf(dataFavorite.getSortOrder()));
		listitem.setLabel(dataFavorite.getLabel());
        // The address is city, town, choume and banchi joined with no separator, skipping null
        // parts; with all of them null it is empty.
        StringBuilder _Address = new StringBuilder();
        if(dataFavorite.getCity() != null) _Address.append(dataFavorite.getCity());
        if(dataFavorite.getTown() != null) _Address.append(dataFavorite.getTown());
        if(dataFavorite.getChoume() != null) _Address.append(dataFavorite.getChoume());
        if(dataFavorite.getBanchi() != null) _Address.append(dataFavorite.getBanchi());
		listitem.setAddress(_Address.toString());
		listitem.setImageName(dataFavorite.getImageName());
		_sortList.add(listitem);
	}
	
	/**
	 * ワンタッチデータをソートリストに取り込む
	 * @param dataOneTouch
	 *  
	 */
	private void addSortListOneTouch(Data_OneTouch dataOneTouch){
		ListItem listitem = new ListItem();
		listitem.setId(dataOneTouch.getId());
		listitem.setDbKind(DB_KIND_ONE_TOUCH);
		// One-touch rows use their number, already a string, as the sort order.
		listitem.setSortOrder(dataOneTouch.getNo());
		listitem.setLabel(dataOneTouch.getLabel());
        StringBuilder _Address = new StringBuilder();
        // Same address build as for favorites, from the pickup fields.
        if(dataOneTouch.getPickupMunicipality() != null) _Address.append(dataOneTouch.getPickupMunicipality());
        if(dataOneTouch.getPickupTown() != null) _Address.append(dataOneTouch.getPickupTown());
        if(dataOneTouch.getPickupChoume() != null) _Address.append(dataOneTouch.getPickupChoume());
        if(dataOneTouch.getPickupBanchi() != null) _Address.append(dataOneTouch.getPickupBanchi());
		listitem.setAddress(_Address.toString());
		listitem.setImageName(dataOneTouch.getImageName());
		_sortList.add(listitem);
	}
	
	/****************************************************************************************************
	 * 
	 * ボタン処理
	 * 
	 ***************************************************************************************************/
	
	private void setButtonClickEvent(){
		setSaveButtonClickEvent();
		setCancelButtonClickEvent();
	}
	
	private void setSaveButtonClickEvent(){
		
		_SaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Rebuilds each row with its id, kind and new order, read from the adapter so
				// dragged positions count. Example: three rows are saved with orders 0, 1, 2 in
				// screen order, numbered across both kinds, so a later merge reproduces that
				// interleaving.
				ArrayList<ListItem> SortedList = new ArrayList<ListItem>();
				for(int index=0; index<_Adapter.getCount(); index++) {
					ListItem listitemtmp = new ListItem();
					listitemtmp.setId(_Adapter.getItem(index)._id);
					listitemtmp.setDbKind(_Adapter.getItem(index).dbKind);
					listitemtmp.setSortOrder(String.valueOf(index));
					SortedList.add(listitemtmp);
				}
				// Each row is written separately; a failing write is logged inside the update
				// method and the rest still run.
				for(ListItem listitem:SortedList) {
					if(listitem.getDbKind().equals(DB_KIND_FAVORITE)) {
						updateFavorite(listitem.getId(), listitem.getSortOrder());
					}else {
						updateOneTouch(listitem.getId(), listitem.getSortOrder());
					}
				}
				finish();
			}
		});
	}
	
	/**
	 * Loads the favorite row by id, overwrites only its sort order (parsed back to int) and writes
	 * it back under the same id.
	 */
	private void updateFavorite(String _id, String _sortorder){
		try {
			Data_Favorite data_Favorite = new Data_Favorite(getApplicationContext());
			data_Favorite.select(_id);
			data_Favorite.setSortOrder(Integer.parseInt(_sortorder));
			data_Favorite.update(_id);
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 * One-touch rows keep the order as the number string, written back as given.
	 */
	private void updateOneTouch(String _id, String _sortorder){
		try {
			Data_OneTouch data_OneTouch = new Data_OneTouch(getApplicationContext());
			data_OneTouch.select(_id);
			data_OneTouch.setNo(_sortorder);
			data_OneTouch.update(_id);
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	private void setCancelButtonClickEvent(){
		
		// Cancel closes without writing, so drags made here are discarded.
		_CancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	/****************************************************************************************************
	 * 
	 * リスト表示
	 * 
	 ***************************************************************************************************/
	
	private void setSortableListView(){
	}
	
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Moves one item within the adapter's list. Example: with A, B, C, D, a drop from 0 to
			// 2 removes A to give B, C, D, then inserts at 2 to give B, C, A, D; ArrayAdapter
			// refreshes the list after each change.
			ListItem item = _Adapter.getItem(from);
			_Adapter.remove(item);
			_Adapter.insert(item, to);
		}
	};
	
	/**
	 * Backed directly by the list passed in, and getView reads rows through itemList, which is
	 * that same list, so the adapter's remove and insert on a drop are seen by both.
	 */
	private class SortableListAdapter extends ArrayAdapter<ListItem> {
		
		List<ListItem> itemList;
		
		public SortableListAdapter(List<ListItem> listitem) {
			super(Activity_FavoriteSort.this,
					R.layout.item_listview_favorite_sort,
					R.id.FavoriteSort_TextView1,
					listitem);
			itemList = listitem;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and convertView is never reused; a freshly
			// inflated view cannot equal convertView, so the fill block runs for every inflated
			// row.
			View item = inflater.inflate(R.layout.item_listview_favorite_sort, null);
			try {
				if (item != convertView) {
					if (item == null)
						return item;
					// 施設名
					TextView labelTextView = (TextView) item.findViewById(R.id.FavoriteSort_TextView1);
					if(labelTextView != null){
						labelTextView.setText(itemList.get(position).getLabel());
					}
					// 住所
					TextView addressTextView = (TextView) item.findViewById(R.id.FavoriteSort_TextView2);
					if(addressTextView != null){
						// The address is passed through the app's shortening helper with a limit
						// of 13.
						addressTextView.setText(Global().getShorteningString(itemList.get(position).getAddress(), 13));
					}
					// アイコン
					ImageView leftImage = (ImageView) item.findViewById(R.id.FavoriteSort_ImageView1);
					if(itemList.get(position).getImageName() != null){
						try {
							// getIdentifier returns 0 when no drawable has that name, so an
							// unknown name falls back to the favorite location icon, as a null
							// name does below.
							int resId = getResources().getIdentifier(itemList.get(position).getImageName(), "drawable", getPackageName());
							if(resId == 0) resId = R.drawable.ico_location_favorite;
							leftImage.setImageResource(resId);
							
						} catch (Exception e) {
							leftImage.setImageResource(R.drawable.ico_location_favorite);
						}
					}else{
						leftImage.setImageResource(R.drawable.ico_location_favorite);
					}
					// アイコン
					ImageView rightImage = (ImageView) item.findViewById(R.id.FavoriteSort_CellMarkImageView);
					if(rightImage != null){
						// The right-hand mark is hidden for favorites and left as the layout has
						// it for one-touch rows, marking which store a row comes from.
						if(itemList.get(position).getDbKind().equals(DB_KIND_FAVORITE)) {					
							rightImage.setVisibility(View.INVISIBLE);
						}
					}
				}
			}catch(Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return item;
		}
	}
	
	/**
	 * Row model shared by the merge, the adapter and the save; sortOrder is held as text, either a
	 * favorite's int order as a string or a one-touch number.
	 */
	class ListItem {
        private String _id;
		private String dbKind;
		private String sortOrder;
		private String label;
		private String address;
		private String imageName;
		
		public void setId(String _id) {
			this._id = _id;
		}
		public String getId(){
			return this._id;
		}
		public void setDbKind(String dbKind) {
			this.dbKind = dbKind;
		}
		public String getDbKind(){
			return this.dbKind;
		}

		public void setSortOrder(String sortOrder) {
			this.sortOrder = sortOrder;
		}
		public String getSortOrder(){
			return this.sortOrder;
		}
		
		public void setLabel(String label) {
			this.label = label;
		}
		public String getLabel(){
			return this.label;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		public String getAddress(){
			return this.address;
		}
		
		public void setImageName(String imageName) {
			this.imageName = imageName;
		}
		public String getImageName(){
			return this.imageName;
		}
	}
}
