/*
 * Lists the user's saved favorite places and one-tap entries in two switchable tabs, and sends
 * taps to the detail, add and sort screens. Each onResume reloads both record sets through
 * Data_OneTouch and Data_Favorite and inflates one row per record. It fills the One-Tap tab, then
 * merges favorite and one-tap rows by their stored sort order into the All tab, and finally
 * refreshes the menu's sort item. The radio group switches which scroll container is visible, and
 * the sort item is enabled only while the All tab is showing and there are at least two records in
 * total. The row lists are fields shared by the load, merge and display steps, so those steps must
 * run in that order.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_Favorite  extends Base_ActivityV2 {
	
    private Button _SortButton;
    private LinearLayout _AddButtonLayout;
    private RadioButton _AllRadioButton;
    private RadioButton _OneTapRadioButton;
    private LinearLayout _ScrollLayout_All;
    private LinearLayout _ScrollLayout_OneTap;
    private MenuItem _MenuSortButton;
    
    /**
     * These lists hold the records from the last reload, and their combined size decides whether
     * sorting is allowed.
     */
    private List<Data_Favorite> _favoriteList = new ArrayList<Data_Favorite>();
    private List<Data_OneTouch> _oneTouchList = new ArrayList<Data_OneTouch>();

    /**
     * Two row lists exist for one-tap entries because an Android view can have only one parent.
     * _layoutOneTouchList rows go into the All tab and _layoutOneTouchOnlyOneTouch rows into the
     * One-Tap tab.
     */
    private List<LinearLayout> _layoutOneTouchOnlyOneTouch = new ArrayList<LinearLayout>();
    private List<LinearLayout> _layoutOneTouchList = new ArrayList<LinearLayout>();    
    private List<LinearLayout> _layoutFavoriteList = new ArrayList<LinearLayout>();
    /**
     * This is the merged, sort-ordered combination of favorite and one-tap rows that the All tab
     * shows.
     */
    private List<LinearLayout> _layoutAllList = new ArrayList<LinearLayout>();
    
    
    public void onCreate(Bundle savedInstanceState) 
    {
        // Set before super.onCreate, so the name is in place by the time the base onCreate runs.
        super.setActivityName("Activity_Favorite");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
	     setTrackScreenName(this.getString(R.string.activity_favorite_analytics));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.activity_title_favorite);
        // メニュー画面から遷移した場合はアプリ終了扱いにする
        if (Global().getFromActivity().equals("Activity_Menu"))
        {
            super.setIsAppExit(true);
        }
        // setItemLayout must run first, because the three setup calls after it use the view fields
        // it fills. Any exception here, including one from a field left null, is only logged and
        // leaves the screen partly wired.
        try{
            //初期化
            setItemLayout();
            setRadioButtonClickEvent();
            setSortButtonClickEvent();
            setAddButtonClickEvent();

        }
        catch(Exception e)
        {
            Global().showLog(Class_Global.LogMode.error,"* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error,e.getMessage());
        }

    }
    
    public boolean onCreateOptionsMenu(Menu menu)
    {
       try
       {
            // メニュー情報をインフレート
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.base_menu, menu);
            
            // The base menu's first positive button is reused as the sort item. It is kept in a
            // field so setSortButtonEnabled can update it later.
            _MenuSortButton = (MenuItem)menu.findItem(R.id.Base_PositiveButton1);
            
            // 登録件数が２件未満、またはＯｎｅＴａｐ表示中は並べ替え不可
            if(_favoriteList.size() + _oneTouchList.size() < 2)
            {
                _MenuSortButton.setEnabled(false);
            }
            else if(_OneTapRadioButton.isChecked() == true)
            {
                _MenuSortButton.setEnabled(false);
            }
            else
            {
                _MenuSortButton.setEnabled(true);
            }
            
            _MenuSortButton.setTitle(this.getResources().getString(R.string.activity_favorite_sort));            
 
			return super.onCreateOptionsMenu(menu);

      }
        catch(Exception e)
        {
			Global().showLog(Class_Global.LogMode.error,"* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
       }
       // Reached only after an exception was caught; returning false means the menu is not shown.
       return false;
    }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) 
	 {
		 Intent intent; 
		 try { 
			 switch (item.getItemId()) 
			 {

				 // The menu sort item opens the same sort screen as _SortButton.
				 case R.id.Base_PositiveButton1:
					 intent = new Intent(getApplicationContext(), Activity_FavoriteSort.class);
					 startActivity(intent);
					 break;
			 }
			 // The event is still passed to the base handler, so items not matched above reach it.
			 return super.onOptionsItemSelected(item);
		 }
		 catch(Exception e)
		 {
			 Global().showLog(Class_Global.LogMode.error,"* Exception: onCreateOptionsMenu");
			 Global().showLog(Class_Global.LogMode.error,e.getMessage());
			 return false;
		 }
	 }
	 
	 public void onResume() {
	        super.onResume();
	        
			try{
				
				// Order matters here. One-tap rows must exist before showLayoutOneTap and the
				// merge, and favorite rows must exist before createDisplayAllLayoutList. Running
				// this in onResume rebuilds both tabs every time the activity comes back to the
				// foreground.
				getListOneTouch();
				
				// 画面表示
				showLayoutOneTap();
				
				getListFavorite();
				
				createDisplayAllLayoutList();

		        setLayoutAll();

		        // Runs after both lists are reloaded, so the counts are current. If the menu item
		        // does not exist yet, onCreateOptionsMenu applies the same rule when it runs.
		        setSortButtonEnabled();
	        
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error,"* Exception: " + Class_Utility.getMethodName());
				Global().showLog(Class_Global.LogMode.error,e.getMessage());
			}

	 }
    
    /**
     * Looks up the tab views and sets the starting tab colours: All in white, One-Tap in the base
     * colour. It returns at the first missing view, so every field after that one stays null.
     */
    private void setItemLayout()
    {
        /*** Favorite_SortButton ***/
        _SortButton = (Button)findViewById(R.id.Favorite_SortButton);
        if(_SortButton == null){
            return;
        }

        /*** Favorite_AllRadioButton ***/
        _AllRadioButton = (RadioButton)findViewById(R.id.Favorite_AllRadioButton);
        if(_AllRadioButton == null){
            return;
        }
        _AllRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_white));

        /*** Favorite_OneTapRadioButton ***/
        _OneTapRadioButton = (RadioButton)findViewById(R.id.Favorite_OneTapRadioButton);
        if(_OneTapRadioButton == null){
            return;
        }
        _OneTapRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_maincolor_base));

        /*** Favorite_ScrollLayout_All ***/
        _ScrollLayout_All = (LinearLayout)findViewById(R.id.Favorite_ScrollLayout_All);
        if(_ScrollLayout_All == null){
            return;
        }

        /*** Favorite_ScrollLayout_OneTap ***/
        _ScrollLayout_OneTap = (LinearLayout)findViewById(R.id.Favorite_ScrollLayout_OneTap);
        if(_ScrollLayout_OneTap == null){
            return;
        }
    }
    
    /**
     * Both this button and the menu item open Activity_FavoriteSort. No result is read back; the
     * list is reloaded in onResume instead.
     */
    private void setSortButtonClickEvent(){
        
        _SortButton.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_FavoriteSort.class);
                startActivity(intent);
            }

         });
    }
    
    private void setRadioButtonClickEvent(){
        RadioGroup rg = (RadioGroup)findViewById(R.id.Favorite_RadioGroup);

        // Swaps the selected and unselected text colours, shows only the matching scroll container
        // and re-checks the sort item, which must be disabled while the One-Tap tab is visible.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {    
             public void onCheckedChanged(RadioGroup group, int checkedId) {
                 
                 if(_AllRadioButton.isChecked() == true)
                 {
                     _AllRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_white));
                     _OneTapRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_maincolor_base));

                     _ScrollLayout_All.setVisibility(View.VISIBLE);
                     _ScrollLayout_OneTap.setVisibility(View.GONE);

                    setSortButtonEnabled();
                 }
                 else if(_OneTapRadioButton.isChecked() == true)
                 {
                    _AllRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_maincolor_base));
                    _OneTapRadioButton.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_white));

                    _ScrollLayout_All.setVisibility(View.GONE);
                    _ScrollLayout_OneTap.setVisibility(View.VISIBLE);

                    setSortButtonEnabled();
                 }

             }
         });

        // setChecked fires the listener only when the check state changes, so the One-Tap
        // container is also hidden directly to make All the only visible tab at start.
        _AllRadioButton.setChecked(true);
        _ScrollLayout_OneTap.setVisibility(View.GONE);
    }
    
    private void setAddButtonClickEvent(){
        _AddButtonLayout = (LinearLayout)findViewById(R.id.Favorite_AddButtonLayout);
        
        _AddButtonLayout.setOnClickListener(new View.OnClickListener(){         
              public void onClick(View v) {
                  // No extra is attached here, unlike the row taps, which pass a favorite id or a
                  // one-tap id.
                  Intent intent = new Intent().setClass(
                          Activity_Favorite.this,
                          Activity_FavoriteDetail.class);
                  startActivity(intent);
              }
         });
        
    }
    
    /**
     * Applies the same rule as onCreateOptionsMenu. It does nothing until the menu has been
     * created and _MenuSortButton is set.
     */
    private void setSortButtonEnabled()
    {
        if(_MenuSortButton != null)
        {
            if(_favoriteList.size() + _oneTouchList.size() < 2)
            {
                _MenuSortButton.setEnabled(false);
            }
            else if(_OneTapRadioButton.isChecked() == true)
            {
                _MenuSortButton.setEnabled(false);
            }
            else
            {
                _MenuSortButton.setEnabled(true);
            }
        }

    }
    
    
    /**
     * Shows an information dialog with the one-tap message. The OK listener is empty, so tapping
     * it only closes the dialog.
     */
    private void onClickOneTap()
    {
        LayoutInflater inflater_Destbuilding = LayoutInflater.from(this); 

        View layout_Destbuilding = inflater_Destbuilding.inflate(R.layout.popup_message_dialog, (ViewGroup)findViewById(R.id.PopupMessageDialog_MainLayout)); 
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        
        TextView addMessage = (TextView)layout_Destbuilding.findViewById(R.id.PopupMessageDialog_TextView1);
        addMessage.setText(this.getResources().getString(R.string.Msg_OneTap));
        
        alertDialog.setView(layout_Destbuilding);
        
        alertDialog.setTitle(this.getResources().getString(R.string.Title_OneTap));

        alertDialog.setPositiveButton(this.getResources().getString(R.string.common_dialog_ok2),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
             });

        alertDialog.show();
        

    }
    
    /**
     * Each call replaces the old list with a new one, so reloads in onResume don't pile up
     * duplicates. The favorite rows are then rebuilt at once from the new records.
     */
    private void getListFavorite(){
        Data_Favorite data_Favorite = new Data_Favorite(getApplicationContext());
        data_Favorite.selectAll();
        _favoriteList = new ArrayList<Data_Favorite>();
        _favoriteList.addAll(data_Favorite.getDataList());

        // 画面表示用リストに変換
        setDisplayFavoriteList();
    }
    
    private void setDisplayFavoriteList()
    {
        _layoutFavoriteList = new ArrayList<LinearLayout>();
        
        for(Data_Favorite favorite : _favoriteList)
        {
            // お気に入りレイアウト設定
            LinearLayout layout = getLayoutFavorite(favorite);
            _layoutFavoriteList.add(layout);
        }
    }
    
    /**
     * Reloads one-tap records the same way and rebuilds both one-tap row lists from them straight
     * away.
     */
    private void getListOneTouch(){
        Data_OneTouch data_OneTouch = new Data_OneTouch(getApplicationContext());
        data_OneTouch.selectAll();
        _oneTouchList = new ArrayList<Data_OneTouch>();
        _oneTouchList.addAll(data_OneTouch.getDataList());

        setDisplayOneTouchList();
    }

    private void setDisplayOneTouchList()
    {
        _layoutOneTouchList   = new ArrayList<LinearLayout>();
        _layoutOneTouchOnlyOneTouch = new ArrayList<LinearLayout>();
        
            // Each record is inflated twice, giving separate row objects for the All container and
            // the One-Tap container.
            for(Data_OneTouch oneTouch : _oneTouchList){
                // 全リストに ＯｎｅＴａｐレイアウト設定
                LinearLayout layout = getLayoutOneTouch(oneTouch);
                _layoutOneTouchList.add(layout);
                
                // ＯｎｅＴａｐのみ表示用のリストに ＯｎｅＴａｐレイアウト設定
                LinearLayout layoutOnlyOneTouch = getLayoutOneTouch(oneTouch);
                _layoutOneTouchOnlyOneTouch.add(layoutOnlyOneTouch);
            }    
        
    }
    
    // お気に入りとＯｎｅＴａｐを並び順の値で併合して全件表示用リストを作る
    private void createDisplayAllLayoutList()
    {
        // The two indexes walk the favorite and one-tap row lists like the merge step of a merge
        // sort. At most one of them advances per pass.
        int indexFavorite = 0;
        int indexOneTouch = 0;
        
        // Placeholders only, so the locals are definitely assigned. A row is added to the result
        // only after it has been replaced by a real row from its list.
        LinearLayout layoutFavorite = new LinearLayout(getApplicationContext());
        LinearLayout layoutOneTouch = new LinearLayout(getApplicationContext());
        
        boolean isMaxIndexFavorite  = false;
        boolean isMaxIndexOneTouch  = false;

        _layoutAllList = new ArrayList<LinearLayout>();
        
        // The loop ends on the pass where both indexes have run out, and that pass adds nothing.
        // If both lists are empty, this is the first pass and _layoutAllList stays empty.
        while(isMaxIndexFavorite == false || isMaxIndexOneTouch == false)
        {
            if(indexFavorite < _layoutFavoriteList.size())
            {
                layoutFavorite = _layoutFavoriteList.get(indexFavorite);                
            }
            else
            {
                isMaxIndexFavorite = true;
            }
            
            if(indexOneTouch < _layoutOneTouchList.size())
            {
                layoutOneTouch = _layoutOneTouchList.get(indexOneTouch);                
            }
            else
            {
                isMaxIndexOneTouch = true;
            }

            
            // Once one side is used up, the other side's remaining rows are appended one per pass
            // in their existing order.
            if(isMaxIndexFavorite == false && isMaxIndexOneTouch == true)
            {
                _layoutAllList.add(layoutFavorite);
                indexFavorite++;
            }
            else if(isMaxIndexFavorite == true && isMaxIndexOneTouch == false)
            {
                _layoutAllList.add(layoutOneTouch);
                indexOneTouch++;
            }
            // 両方とも余っている場合
            else if(isMaxIndexFavorite == false && isMaxIndexOneTouch == false)
            {
                
                // The sort order is read back from each row's sort-order TextView, which
                // getLayoutFavorite and getLayoutOneTouch filled in. Non-numeric text makes
                // parseInt throw, and onResume's catch then skips the rest of the refresh.
                TextView textViewFavorite = (TextView)layoutFavorite.findViewById(R.id.Favorite_DbSortOrderTextView);
                int sortOrderFavorite = Integer.parseInt(textViewFavorite.getText().toString());

                TextView textViewOneTouch = (TextView)layoutOneTouch.findViewById(R.id.Favorite_DbSortOrderTextView);
                int sortOrderOneTouch = Integer.parseInt(textViewOneTouch.getText().toString());
                
                // Ties go to the one-tap row. Example: favorites 1 and 4 with one-tap entries 2
                // and 3 give 1, 2, 3, 4, and favorite 2 against one-tap 2 puts the one-tap row
                // first. The result is fully ascending only if each input list already is.
                if(sortOrderFavorite < sortOrderOneTouch)
                {
                    _layoutAllList.add(layoutFavorite);
                    indexFavorite++;
                }
                else
                {
                    _layoutAllList.add(layoutOneTouch);
                    indexOneTouch++;
                }
               
            }
        }
    }
    
    private void setLayoutAll()
    {
        // オールリスト削除
        _ScrollLayout_All.removeAllViews();
        
        // The container is cleared first because the rows are rebuilt on every resume. Each row is
        // followed by a divider 2 pixels high, since LayoutParams heights are in pixels.
        for(LinearLayout layout : _layoutAllList)
        {
            // レイアウトの追加
            _ScrollLayout_All.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));          
            _ScrollLayout_All.addView(getBorder(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2));  
        }
    }
    
    /**
     * Returns a new divider on each call because one view cannot be added to a container more than
     * once.
     */
    private View getBorder(){
        View border = new View(getApplicationContext());
        border.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_bodercolor_list));
        return border;
    }
    
    /**
     * Builds one favorite row from the shared item layout. Every lookup except the icon is
     * null-checked.
     */
    private LinearLayout getLayoutFavorite(final Data_Favorite favorite){
        final LinearLayout layout =(LinearLayout)((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_listview_favorite, null);
        
        ImageView tag = (ImageView)layout.findViewById(R.id.Favorite_CellMarkImageView);
        if(tag != null) 
        {
            // The cell mark image is hidden for favorites. One-tap rows leave it as the layout
            // defines it.
            tag.setVisibility(View.INVISIBLE);
        }            
        
        TextView dbSortOrder = (TextView)layout.findViewById(R.id.Favorite_DbSortOrderTextView);
        if(dbSortOrder != null)
        {
            // The sort order is stored as text so createDisplayAllLayoutList can compare favorite
            // rows and one-tap rows on the same field.
            dbSortOrder.setText(String.valueOf(favorite.getSortOrder()));
        }
        
        TextView label = (TextView)layout.findViewById(R.id.Favorite_TextView1);
        if(label != null)
        {
            label.setText(Global().getShorteningString(favorite.getLabel(),12));
        }
        
        TextView address = (TextView)layout.findViewById(R.id.Favorite_TextView2);
        if(address != null)
        {
            // Non-null address parts are joined without separators in the order city, town,
            // choume, banchi. getShorteningString gets a limit of 12 for the label and 13 for the
            // address.
            StringBuilder sb = new StringBuilder();
            if(favorite.getCity() != null) sb.append(favorite.getCity());
            if(favorite.getTown() != null) sb.append(favorite.getTown());
            if(favorite.getChoume() != null) sb.append(favorite.getChoume());
            if(favorite.getBanchi() != null) sb.append(favorite.getBanchi());
            address.setText(Global().getShorteningString(new String(sb), 13));
        }
        
        ImageView icon = (ImageView)layout.findViewById(R.id.Favorite_ImageView1);
        int drawableid = 0;
        try{
            String iconname = favorite.getImageName();
            if(iconname != null)
            {
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws, so
                // the catch falls back to the default favorite icon. A null name gets the same
                // icon directly.
                drawableid = getResources().getIdentifier(iconname, "drawable", getPackageName());
                icon.setImageDrawable(getResources().getDrawable(drawableid));
            }
            else{
                icon.setImageResource(R.drawable.ico_location_favorite);
            }
        }catch(Exception e)
        {
            icon.setImageResource(R.drawable.ico_location_favorite);            
        }
        
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent().setClass(
                        Activity_Favorite.this,
                        Activity_FavoriteDetail.class);
                
                // The id extra is added only when present. Without it, the detail screen gets the
                // same intent as the add button sends.
                if(favorite.getId() != null)
                {
                    intent.putExtra("INTENT_PARAM_FAVORITE_ID", favorite.getId());
                }

                startActivity(intent);
            }
        });
        
        return layout;
    }
    
    private void showLayoutOneTap(){
        // ＯｎｅＴａｐリスト削除
        _ScrollLayout_OneTap.removeAllViews();
        
            // Rows come from the one-tap-only list, not the list shown in the All tab. The divider
            // here is 1 pixel high.
            for(LinearLayout layout : _layoutOneTouchOnlyOneTouch)
            {
                // ＯｎｅＴａｐレイアウトの追加
                _ScrollLayout_OneTap.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));          
                _ScrollLayout_OneTap.addView(getBorder(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));  
            }  
    }
    
    
    /**
     * Works like getLayoutFavorite, but for a one-tap record: it uses the record's number as the
     * sort order and the pickup address parts as the address. The cell mark is not touched.
     */
    private LinearLayout getLayoutOneTouch(final Data_OneTouch oneTouch){
        final LinearLayout layout =(LinearLayout)((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_listview_favorite, null);

        TextView dbSortOrder = (TextView)layout.findViewById(R.id.Favorite_DbSortOrderTextView);
        if(dbSortOrder != null)
        {
            // Whatever getNo returns is stored as the text that the merge later parses as an
            // integer.
            dbSortOrder.setText(oneTouch.getNo());
        }

        
        TextView label = (TextView)layout.findViewById(R.id.Favorite_TextView1);
        if(label != null)
        {
            label.setText(Global().getShorteningString(oneTouch.getLabel(),12));
        }
        
        TextView address = (TextView)layout.findViewById(R.id.Favorite_TextView2);
        if(address != null)
        {
            StringBuilder sb = new StringBuilder();
            if(oneTouch.getPickupMunicipality() != null)
            {
                sb.append(oneTouch.getPickupMunicipality());
            }
            if(oneTouch.getPickupTown() != null)
            {
                sb.append(oneTouch.getPickupTown());
            }
            if(oneTouch.getPickupChoume() != null)
            {
                sb.append(oneTouch.getPickupChoume());
            }
            if(oneTouch.getPickupBanchi() != null)
            {
                sb.append(oneTouch.getPickupBanchi());
            }
            address.setText(Global().getShorteningString(new String(sb), 13));
        }
        

        
        ImageView icon = (ImageView)layout.findViewById(R.id.Favorite_ImageView1);
        int drawableid = 0;
        try{
            String iconname = oneTouch.getImageName();
            if(iconname != null)
            {
                drawableid = getResources().getIdentifier(iconname, "drawable", getPackageName());
                icon.setImageDrawable(getResources().getDrawable(drawableid));
            }
            else{
                icon.setImageResource(R.drawable.ico_location_favorite);
            }
        }catch(Exception e)
        {
            icon.setImageResource(R.drawable.ico_location_favorite);            
        }
        
        
        
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent().setClass(
                        Activity_Favorite.this,
                        Activity_FavoriteDetail.class);

                // A different extra key from the favorite rows tells the two record kinds apart in
                // the intent.
                if(oneTouch.getId() != null)
                {
                    intent.putExtra("INTENT_PARAM_ONE_TOUCH_ID", oneTouch.getId());
                }

                startActivity(intent);
            }
        });
        
        return layout;
    }
}
