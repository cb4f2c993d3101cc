package jp.co.fenbevo.taxicall;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

/**
 * 完了画面.
 */
@SuppressWarnings("Convert2Lambda")
public class Activity_Complete extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private ImageView _CompanyIconImage;

    private Data_Orders _Data_Orders;

    //画面表示
    private Class_SlidingUpPanelLayout _SlidingLayout;
    private boolean _IsHarfScreen = false;
    private float _TouchDownX;
    private float _TouchDownY;
    private float _TouchUpX;
    private float _TouchUpY;

    /**
     * Positions the three transparent tap overlays over the order tab images and shows only the
     * first N of them, where N is the task's Integer argument.
     */
    public class setTabClickViewTask extends AsyncTask<Integer, Void, Boolean> {
        ViewGroup.MarginLayoutParams lp1;
        ViewGroup.MarginLayoutParams lp2;
        ViewGroup.MarginLayoutParams lp3;
        int tvno = 0;

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.onPreExecute");
            }

            try {
                // Layout params are fetched here on the UI thread. If this fails, lp1 to lp3 stay
                // null, doInBackground throws and is caught, and all three overlays end up hidden.
                lp1 = (ViewGroup.MarginLayoutParams) tabClickView1.getLayoutParams();
                lp2 = (ViewGroup.MarginLayoutParams) tabClickView2.getLayoutParams();
                lp3 = (ViewGroup.MarginLayoutParams) tabClickView3.getLayoutParams();
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.doInBackground", true);
            Boolean ret = true;

            try {
                // A missing argument throws here and is caught, so the result is false and every
                // overlay is hidden.
                tvno = params[0];
                // 上位のタブ番号から順にフォールスルーして全タブの位置を設定する
                switch (tvno) {
                    // Cases fall through on purpose: 3 sets all three tabs, 2 sets tabs 2 and 1,
                    // and 1 sets only tab 1. Any other value changes no params.
                    case 3:
                        // Each overlay is inset 16 density units from the tab's left edge and is
                        // narrowed by twice that, so it stays centred on the tab. At density 2.0
                        // with a 300 px tab, the inset is 32 px and the width is 236 px.
                        lp3.leftMargin = _SlidingLayout._OrderTabImage3.getLeft() + (int) (_Density * 16.0F);
                        // The right and bottom margins are set to -1 rather than computed. Only
                        // left, top, width and height place the overlay.
                        lp3.rightMargin = -1;
                        lp3.topMargin = _SlidingLayout._OrderTabImage3.getTop();
                        lp3.bottomMargin = -1;
                        lp3.height = _SlidingLayout._OrderTabImage3.getHeight();
                        lp3.width = _SlidingLayout._OrderTabImage3.getWidth() - (int) (_Density * 16.0F) * 2;
                    case 2:
                        lp2.leftMargin = _SlidingLayout._OrderTabImage2.getLeft() + (int) (_Density * 16.0F);
                        lp2.rightMargin = -1;
                        lp2.topMargin = _SlidingLayout._OrderTabImage2.getTop();
                        lp2.bottomMargin = -1;
                        lp2.height = _SlidingLayout._OrderTabImage2.getHeight();
                        lp2.width = _SlidingLayout._OrderTabImage2.getWidth() - (int) (_Density * 16.0F) * 2;
                    case 1:
                        lp1.leftMargin = _SlidingLayout._OrderTabImage1.getLeft() + (int) (_Density * 16.0F);
                        lp1.rightMargin = -1;
                        lp1.topMargin = _SlidingLayout._OrderTabImage1.getTop();
                        lp1.bottomMargin = -1;
                        lp1.height = _SlidingLayout._OrderTabImage1.getHeight();
                        lp1.width = _SlidingLayout._OrderTabImage1.getWidth() - (int) (_Density * 16.0F) * 2;
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                ret = false;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.onPostExecute");
            }

            try {
                // A value above 3 still shows all three overlays, but with the params they already
                // had. A value of 0 or less hides them all.
                if (result) {
                    // The panel is told the visible tab count before the overlays are repositioned
                    // and shown.
                    _SlidingLayout.setVisibleOrderTabNo(tvno);
                    if (tvno >= 3) {
                        tabClickView3.setLayoutParams(lp3);
                        tabClickView3.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView3.setVisibility(View.GONE);
                    }
                    if (tvno >= 2) {
                        tabClickView2.setLayoutParams(lp2);
                        tabClickView2.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView2.setVisibility(View.GONE);
                    }
                    if (tvno >= 1) {
                        tabClickView1.setLayoutParams(lp1);
                        tabClickView1.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView1.setVisibility(View.GONE);
                    }
                } else {
                    tabClickView1.setVisibility(View.GONE);
                    tabClickView2.setVisibility(View.GONE);
                    tabClickView3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPostExecute progressdialog");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

            }
        }

    } // setTabClickViewTask


    /**
     * 会社アイコン読み込み
     */
    class CompanyLogoTask extends AsyncTask<String, Void, Boolean> {
        private Bitmap _bitmap;

        public CompanyLogoTask() {}

        @Override
        protected void onPreExecute() {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyLogoTask.onPreExecute");

            }
        }

        @Override
        protected Boolean doInBackground(String... url) {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyLogoTask.doInBackground");

            }
            Boolean b = true;
            try {
                Data_Companies cm = new Data_Companies(Activity_Complete.this);

                _bitmap = cm.getLogoImageBitmap(_Data_Orders.getCompanyLogoImage());
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyLogoTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyInfoTask.onPostExecute");

            }
            try {
                // On failure the icon is left as it was and is not made visible.
                if (result) {
                    _CompanyIconImage.setImageBitmap(_bitmap);
                    _CompanyIconImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyInfoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    } // end of CompanyLogoTask


    /**
     * While this is 0, the 16-unit tab inset computes to 0 pixels.
     */
    private float _Density = 0f;
    //フリックによる開閉操作
    private class FlickTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean b = false;

            // getAction() is not masked, so secondary pointer events fall to default and are
            // ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    _TouchDownX = event.getX();
                    _TouchDownY = event.getY();
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_DOWN) X:" + String.valueOf(_TouchDownX) + " Y:" + String.valueOf(_TouchDownY), true);
                    break;

                // A cancel keeps the last down position, and the next ACTION_UP compares against
                // it only if no new ACTION_DOWN arrives first.
                case MotionEvent.ACTION_CANCEL:
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_CANCEL)", true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Only vertical travel counts as a flick. Both Y values are truncated to int
                    // before the threshold test, so a move from 100.7 to 20.2 gives exactly 80 and
                    // is not a flick.
                    _TouchUpX = event.getX();
                    _TouchUpY = event.getY();
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) X:" + String.valueOf(_TouchUpX) + " Y:" + String.valueOf(_TouchUpY), true);

                    //flick判定
                    if (Math.abs((int) _TouchDownY - (int) _TouchUpY) > 80) {
                        Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Is Different!", true);
                        // The event is consumed only for a flick. Other touches return false so
                        // they reach the view's normal handling.
                        b = true;

                        //フリックした方向による分岐
                        if (_TouchDownY < _TouchUpY) {
                            //フリックした方向が「下」のとき
                            Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Flick Down!", true);

                        } else {
                            //フリックした方向が「上」のとき
                            Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Flick Up!", true);

                            // An upward flick anchors the panel only when it is not already at
                            // half screen. A downward flick only logs.
                            if (!_IsHarfScreen) {
                                setSlidePositionAnchored();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            return b;
        } //end of onTouch

    } //end of FlickTouchListener


    //タブ用
    private ImageView tabClickView1;
    private ImageView tabClickView2;
    private ImageView tabClickView3;

}
