/*
 * Lists five card brands, each row showing a brand code and its icon, and stores the tapped
 * brand's code in the shared Global state before closing without setting an activity result. The
 * rows come from two arrays kept in the same order, and the list position tapped is used directly
 * as an index into the code array.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayCreditType extends Base_ActivityV2
{

	//	カスタムアダプタ
	public class CustomAdapter extends SimpleAdapter
	{
		/**
		 * Reassigned on every getView call.
		 */
		LayoutInflater mLayoutInflater;

		public CustomAdapter(Context context, List<? extends Map<String, ?>> data,
										int resource, String[] from, int[] to)
		{
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new row, ignoring convertView, and binds text and icon from the
			// row's map itself rather than through the adapter's from/to mapping.
			mLayoutInflater = LayoutInflater.from(getBaseContext());
			View view = mLayoutInflater.inflate(R.layout.item_listview_netpaycredittype, parent, false);

			ListView listView = (ListView)parent;
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>)listView.getItemAtPosition(position);

			TextView countrycode = (TextView)view.findViewById(R.id.countrycode);
			countrycode.setText((String)data.get("countrycode"));

			ImageView app_icon = (ImageView)view.findViewById(R.id.app_icon);
			// The map stores the drawable id as a boxed Integer, which is unboxed here.
			app_icon.setImageResource((int)data.get("app_icon"));

			return(view);
		}
	}

	//		カード会社コード
	private final String[] c_code = new String[]
	{
			"JCB",
			"AMEX",
			"DINERS",
			"VISA",
			"MASTER",
	};

	//		カード会社アイコン
	private final int[] c_icon = new int[]
	{
			R.drawable.jcb,
			R.drawable.amex,
			R.drawable.diners,
			R.drawable.visa,
			R.drawable.master,
	};

	//****************************************************************************
	//
	//	[ onCreate ]
	//
	//****************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);

		//	レイアウト設定
		setContentView(R.layout.activity_netpaycredittype);

		//	アクションバー設定
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_help);

		//	onBackKeyフラグ
		super.setIsAppExit(false);

		//	簡易カスタムアダプタ
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		//		カード会社情報設定
		for(int i=0; i<5; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("countrycode", c_code[i]);
			map.put("app_icon", c_icon[i]);
			data.add(map);
		}

		//		カスタムアダプター情報
		CustomAdapter ca = new CustomAdapter(this,
				data,
				R.layout.item_listview_netpaycredittype,
				new String[]{"countrycode"},
				new int[]{R.id.countrycode});

		ListView lv = (ListView)findViewById(R.id.NetPayCreditTypeListView);
		lv.setAdapter(ca);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	// Rows were added in array order, so position indexes c_code directly; tapping the
		    	// third row stores "DINERS".
		    	Global().setNetPayCreditCompany(c_code[position].toString());
		    	finish();
		    }
		});
	}

}
