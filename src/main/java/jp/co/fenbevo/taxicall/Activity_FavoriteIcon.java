/*
 * Shows a grid of location icons and highlights the one whose drawable name arrived in the
 * IconResId extra. The tapped icon's name goes back to the caller under the same key. Each
 * ImageView in mIconList is paired by index with the name at the same position in mStrIconIdArray,
 * so the two must stay in the same order. The close button finishes without setting a result, so
 * the caller gets RESULT_CANCELED and no extra.
 */
package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_FavoriteIcon extends Base_ActivityV2 
{

    /* Activity内で使用する変数 */
    
    private final String[] mStrIconIdArray = {
    		"ico_location_home",             // home
    		"ico_location_building1",
    		"ico_location_building2",
    		"ico_location_station",          // station
    		"ico_location_airport",          // airport
    		"ico_location_hospital",         // hospital
    		"ico_location_restaurant",       // restaurant
    		"ico_location_bar",               // bar
    		"ico_location_shop",             // shop
    		"ico_location_golf",             // golf
    		"ico_location_cafe",             // café
    		"ico_location_music",            // music
    		"ico_location_flower",           // flower
    		"ico_location_favorite",         // favorite
    		};
    
    /**
     * Filled once in setClickListenerIcon. Position i holds the view for mStrIconIdArray[i].
     */
    private List<ImageView> mIconList = new ArrayList<ImageView>();
    
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.setActivityName("Activity_FavoriteIcon");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoriteicon);
	    setTrackScreenName(this.getString(R.string.activity_favoriteicon_analytics));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.activity_title_favorite_icon);
        // setButtonClickEventCancel copes with a missing close button, but any failure while
        // wiring the icons is only logged.
        try
        {
        	// 初期化
        	setButtonClickEventCancel();
        	
        	// イベント設定
        	setClickListenerIcon();
        	
        } 
        catch(Exception e)
        {
            Global().showLog(Class_Global.LogMode.error,"* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error,e.getMessage());
        }
    }


    /**
     * 「　閉じる　」ボタン押下
     */
    private void setButtonClickEventCancel()
    {
        LinearLayout cancelBtn = (LinearLayout)findViewById(R.id.FavoriteIcon_CancelButtonLayout);
        if(cancelBtn != null)
        {

        	cancelBtn.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                   finish();
                }
            });
        }
    }

    /**
     * アイコンタップ
     */
    private void setClickListenerIcon()
    {
    	// The caller passes the drawable name of the icon currently chosen.
    	String strIconId = getIntent().getStringExtra("IconResId");
    	
    	// 渡ってこない時のために、一応初期化
    	if((strIconId == null) || (strIconId.equals("")))
    	{
    		// Index 4 is ico_location_airport, the default highlight when no name is passed.
    		strIconId = new String(mStrIconIdArray[4]);		// 飛行機アイコンの位置
    	}
    	
        // The local names are offset from the view ids (iconImage1_2 holds IconImage1_1). Only the
        // add order below matters, and it must follow mStrIconIdArray.
        ImageView iconImage1_2 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage1_1);
        ImageView iconImage1_3 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage1_2);
        ImageView iconImage1_4 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage1_3);
 
        ImageView iconImage2_1 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage1_4);
        ImageView iconImage2_2 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage2_1);
        ImageView iconImage2_3 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage2_2);
        ImageView iconImage2_4 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage2_3);
 
        ImageView iconImage3_1 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage2_4);
        ImageView iconImage3_2 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage3_1);
        ImageView iconImage3_3 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage3_2);
        ImageView iconImage3_4 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage3_3);
            
        ImageView iconImage4_1 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage3_4);
        ImageView iconImage4_2 = (ImageView)findViewById(R.id.FavoriteIcon_IconImage4_1);

        // Thirteen views are added, so both loops stop at 13 and only the first 13 names in
        // mStrIconIdArray can be matched or returned.
        mIconList.add(iconImage1_2);
        mIconList.add(iconImage1_3);
        mIconList.add(iconImage1_4);
        
        mIconList.add(iconImage2_1);
        mIconList.add(iconImage2_2);
        mIconList.add(iconImage2_3);
        mIconList.add(iconImage2_4);
        
        mIconList.add(iconImage3_1);
        mIconList.add(iconImage3_2);
        mIconList.add(iconImage3_3);
        mIconList.add(iconImage3_4);

        mIconList.add(iconImage4_1);
        mIconList.add(iconImage4_2);
        
        // 選択中のアイコンのみ表示状態にする
        for(int i=0;i<mIconList.size();i++)
        {
        	// 一致したらインデックスに対応したImageView位置に、選択中のアイコンの背景を配置
        	if(mStrIconIdArray[i].equals(strIconId))
        	{
        		// Example: ico_location_station is at index 3, so the fourth view,
        		// FavoriteIcon_IconImage1_4, gets the selected background. A name outside the
        		// first 13 entries highlights nothing.
        		mIconList.get(i).setBackgroundResource(R.drawable.list_item_favoriteicon_selected);
        	}
        }

        // イベント設定
        for(int i=0;i < mIconList.size();i++)
        {
        	setIconClickEvent(i);
        }

    }

    /**
     * アイコンイベント設定
     * @param index IconのList要素インデックス(同時にstringList要素インデックス兼用)
     */
    private void setIconClickEvent(final int index)
    {
    	// index is final, so each listener returns the name at its own position; tapping index 0
    	// returns ico_location_home.
    	mIconList.get(index).setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
    			// 選択したアイコンIDを呼び出し元に返して閉じる
                Intent intent = new Intent();
                intent.putExtra("IconResId", mStrIconIdArray[index]);
                // Sets RESULT_OK with the name in IconResId. Finishing right after hands it to the
                // caller's onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
    	});
    	
    }



}
