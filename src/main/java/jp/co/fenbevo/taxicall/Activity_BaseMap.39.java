package jp.co.fenbevo.taxicall;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;

/**
 * Map screen for ordering; the nested tasks below run their UI steps through AsyncTask so each
 * step executes on the main thread in pre, then post order.
 */
public class Activity_BaseMap extends Base_ActivityV2
        implements
        GoogleApiClient.ConnectionCallbacks,
	    GoogleApiClient.OnConnectionFailedListener
{
	
    private float MAPCALLZOOM;
	private int MAPCAMERA_DURATION;

    private LinearLayout _OrderFooterLocationButtonLayout;
    private LinearLayout _OrderFooterMenuButtonLayout;
	private LinearLayout _MapPinLayout;
	private LinearLayout layout;
	private GoogleMap _GoogleMap;
	private Class_SlidingUpPanelLayout _SlidingLayout;
	private View _MapView;
	private Data_Orders _Data_Orders;

	private boolean _IsClickOrder;

	protected String _ErrMsgTitle;

	protected String _ErrMsgDetail;

    orderPrepareTask taskOrderPrepare;


	/**
	 * 配車予約取消ボタンタスク
	 */
	public class orderCancelButtonTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// 開始表示
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.onPreExecute");

			// Disables the footer and leaves reply mode first, so no further order input arrives
			// while the cancel completes.
			try {

                // 配車予約中モード解除
                setPickupFooterButtonEnable(false);
                setOrderReplyMode(false);

			}catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.onPreExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.doInBackground");

			Boolean result = true;

			try {

                // 処理無し



			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.onPostExecute");

			try {

				// 後始末
				if(taskOrderPrepare != null) taskOrderPrepare = null;

                // ボタン処理中解除
                _IsClickOrder = false;

                // メニュータブ表示
                clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 配車予約シートタブ表示
				clickOrderSheetButton();

			} catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.onPostExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}

		}

	};


	/**
	 * 配車予約シートエラー表示タスク
	 */
	public class SheetErrorTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected void onPreExecute() {

		    // 開始表示
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.onPreExecute");

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
            if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.doInBackground");

			Boolean result = true;

			try {

                // 無し



            } catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: SheetErrorTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
            if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.onPostExecute");

			try {

                // メニュー表示
                clickSheetTabItemsView(R.id.BaseTabClickView1);

            	// 画面表示
            	setDisplay();

            	// エラーメッセージ出力
            	showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);


            } catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: SheetErrorTask.onPostExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}

		}

	};


	/**
	 * ReOrderSheetTask
	 */
	public class ReOrderSheetTask extends AsyncTask<String, Integer, Boolean>{

	    @Override
	    protected void onPreExecute()
	    {
	        // 開始表示
            Global().showLog(LogMode.debag, "ReOrderSheetTask.OnPerExecute", true);

            try{
                // シャドウ表示切替
                setShadowType(1);

            }catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.onPreExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

	    }

	    @Override
	    protected Boolean doInBackground(String... params)
	    {
            Global().showLog(LogMode.debag, "ReOrderSheetTask.doInBackground", true);

            boolean result = true;

            try{
                // 無し


            }catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.doInBackground");
                Global().showLog(LogMode.error, ex.getMessage());
                result = false;
            }

            return result;
	    }

	    @Override
	    protected void onPostExecute(Boolean result)
	    {
            Global().showLog(LogMode.debag, "ReOrderSheetTask.onPostExecute", true);

            try {

                /*
                 * マップカメラ移動
                 */
                // マップをスクロール
                CameraUpdate camera = CameraUpdateFactory.scrollBy(0, _MapView.getHeight() / 4);

                // 再描画
                _GoogleMap.moveCamera(camera);

                /*
                 * Slide動作
                 */
                // シートをAnchored状態にする。
                setSlidePositionAnchored();

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

	    }

	};


    /**
     * 終了処理監視タスク
     */
    public class CheckCloseProcessTask extends AsyncTask<String, Integer, Boolean> {

        public final int ORDER_SHEET_STATUS_GONE = 0;
        public final int ORDER_SHEET_STATUS_VISIBLE = 1;
        private int ordersheetstatus = ORDER_SHEET_STATUS_GONE;

        /**
         * Call before execute(); doInBackground reads this value to choose which state to wait
         * for.
         */
        public void setOrderSheetStatus(int status) {
            ordersheetstatus = status;
        }


        @Override
        protected void onPreExecute() {

            Global().showLog(LogMode.debag, "CheckCloseProcessTask.OnPerExecute", true);

            try {
                // フッターボタン無効
                setPickupFooterButtonEnable(false);
            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.onPreExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

        }


        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(LogMode.debag, "CheckCloseProcessTask.doInBackground", true);

            boolean result = true;

            try {

                int retry = 0;
                // Polls at most 50 times at 100 ms, so it waits about 5 seconds (50 × 100 ms)
                // before giving up. A timeout still returns true; only an exception yields false.
                while(retry < 50) {

                    // 100ミリ秒スリーブ
                    if(checkstate() ) Thread.sleep(100);
                    else break;

                    retry++;
                }

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.doInBackground");
                Global().showLog(LogMode.error, ex.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(LogMode.debag, "CheckCloseProcessTask.onPostExecute", true);

            try {

                // Footer buttons come back only when polling ended without an exception; otherwise
                // they stay disabled from onPreExecute.
                if (result) {

                    // フッターボタン有効
                    setPickupFooterButtonEnable(true);

                    // メニューボタン表示
                    _OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
                    _OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }
        }


        /**
         * Returns true while the sheet and pin have not yet reached the target state for
         * ordersheetstatus, which keeps the poll loop waiting. Any status other than GONE or
         * VISIBLE returns false, so the loop ends at once.
         */
        private boolean checkstate() {

            boolean result = false;


            if(ordersheetstatus == ORDER_SHEET_STATUS_GONE) {

                // Collapsed状態かつPINアイコンが表示されている状態に変わるまで
                if( !(_SlidingLayout.isCollapsed() && _MapPinLayout.getVisibility() == View.VISIBLE) ) {
                    result = true;
                }

            } else if(ordersheetstatus == ORDER_SHEET_STATUS_VISIBLE) {

                // Anchored状態かつPINアイコンが表示されていない状態に変わるまで
                if( !(_SlidingLayout.isAnchored() && _MapPinLayout.getVisibility() != View.VISIBLE) ) {
                    result = true;
                }
            }

            return result;
        }

    };


    // お気に入り地点リストアダプター
    private class GetoffFavoriteListAdapter extends ArrayAdapter
    {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public GetoffFavoriteListAdapter(Context context, int textViewResourceId, ArrayList list)
        {
            super(context, textViewResourceId, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;

            try
            {
                view = convertView;

                // Reuses the recycled row when one is given and inflates a new one only when it is
                // null.
                if(view == null)
                {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                // 対象オブジェクト
                Data_FavoriteOnetap item = (Data_FavoriteOnetap) List.get(position);

                if(item != null){

                    // アイコン画像
                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    try
                    {
                        // 画像名を取得
                        String iconname = item.getImageName();
                        if(iconname != null){
                            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then
                            // throws. The catch below falls back to the default favorite icon.
                            int drawableid = getResources().getIdentifier(iconname, "drawable", getPackageName() );
                            icon.setImageDrawable( getResources().getDrawable(drawableid) );
                        } else{
                            icon.setImageResource(R.drawable.ico_location_favorite);
                        }
                    }catch (Exception ex2){
                        icon.setImageResource(R.drawable.ico_location_favorite);
                    }
                    // タイトル
                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getLabel());

                    // 住所
                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);

                    String address="";

                    address += item.getCity();
                    // Town, choume and banchi are appended without separators, and each is skipped
                    // when null.
                    if(item.getTown() != null) address += item.getTown();
                    if(item.getChoume() != null) address += item.getChoume();
                    if(item.getBanchi() != null) address += item.getBanchi();

                    detail.setText(address);
                }
            }
            catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: FavoriteListAdapter.getView");
                Global().showLog(LogMode.error, ex.getMessage());
                view = null;
            }

            return view;
        }
    }


    /**
     * 行先住所取得タスク
     */
    public class DestAddressTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * 緯度
         */
        private double _lat = 0.0;
        /**
         * Set latitude and longitude before execute(); otherwise the lookup and camera move use
         * 0.0.
         */
        public void setLat(double value){ _lat = value; }

        /**
         * 経度
         */
        private double _lng = 0.0;
        public void setLng(double value){ _lng = value; }


        @Override
        protected void onPreExecute() {

            Global().showLog(LogMode.debag, "DestAddressTask.OnPerExecute", true);


        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(LogMode.debag, "DestAddressTask.doInBackground", true);

            boolean result = true;

            try {

                // 住所取得
                result = false;
                Http_SpotInfo spotinfo = new Http_SpotInfo(Activity_BaseMap.this);

                // サーバーアクセスチェック
                if(spotinfo.getIsConnected()){

                    // GOOGLE：住所取得
                    result = spotinfo.getSpotInfo_Google(_lat,_lng);
                    // Retries Google once using the coordinates supplied by spotinfo, but only
                    // when it asks for a retry. The FINDSJP fallback below still uses the original
                    // _lat and _lng.
                    if(!result && spotinfo.getIsRetry()) result = spotinfo.getSpotInfo_Google(spotinfo.getRetryLat(),spotinfo.getRetryLng());

                    // FINDSJP：住所取得
                    if(!result) result = spotinfo.getSpotInfo_Findsjp(_lat, _lng);


                    // 成功時
                    if(result){

                        // 取得した住所情報格納
                        _Data_Orders.setDestPrefecture(spotinfo.getPrefecture());
                        // These fields are written on the background thread and are read after
                        // onPostExecute calls setDisplay().
                        _Data_Orders.setDestCity(spotinfo.getMunicipality());
                        _Data_Orders.setDestTown(spotinfo.getTown());
                        _Data_Orders.setDestChoume(spotinfo.getChoume());
                        _Data_Orders.setDestBanchi(spotinfo.getBanchi());
                        _Data_Orders.setDestGou(spotinfo.getGou());
                    }
                }
                else{
                    Global().showLog(LogMode.error, "住所情報アクセスエラー");
                }

            } catch (Exception e) {
                Global().showLog(LogMode.error, "* Exception: DestAddressTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(LogMode.debag, "DestAddressTask.onPostExecute", true);

            try {

                // The camera moves only when an address was found, but the screen is refreshed
                // either way.
                if (result) {

                    // マップを移動する。
                    doMoveCamera( _lat, _lng, MAPCALLZOOM, MAPCAMERA_DURATION);

                }

                // 画面表示
                setDisplay();

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: DestAddressTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

        }

    };



}
