package jp.co.fenbevo.taxicall;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.Collections;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private Data_Coupon _Data_Coupon;
    private Data_Orders _Data_Orders;

    private LinearLayout _BaseReplyCouponAreaLayout;
    private LinearLayout _BaseReplyCouponLayout;
    private LinearLayout _BaseReplySuggestAreaLayout;
    private LinearLayout _BaseReplySuggestLayout;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region BaseReply
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private enum ReplySuggestType {
        UPPER_IMAGE,            // 画像＋テキスト
        FULL_IMAGE              // 画像
    }

    private class ReplySuggestItem {
        private int ItemNo = 0;
        private ReplySuggestType SuggestType = ReplySuggestType.UPPER_IMAGE;
        private String TopImageName = "";
        private String Title = "";
        private String Message = "";
        private String ButtonValue = "";
        private ArrayList<String> GroupName = new ArrayList<>();
    }

    private boolean _IsRepeatStart;         // クーポンビデオ繰り返し再生済み

    /**
     * クーポンビデオを開始
     * @param url ビデオURL
     * @param message ビデオ下メッセージ
     */
    private void startReplyCouponMovie(String url, String message) {
        _ReplyVideoView = (VideoView) _BaseReplyCouponAreaLayout.findViewById(R.id.BaseReply_ad_movie_videoView);
        TextView messagetextview = (TextView) findViewById(R.id.BaseReply_ad_movie_text);

        messagetextview.setText(message);
        _ReplyVideoView.setVideoURI(Uri.parse(url));
        _ReplyVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion restarts playback, so the video loops. _IsRepeatStart records that at
                // least one full play has finished.
                _IsRepeatStart = true;
                _ReplyVideoView.start();
            }
        });
        _ReplyVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
        _ReplyVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int fileWidth = mp.getVideoWidth();
                int fileHeight = mp.getVideoHeight();
                LinearLayout admovielayout = (LinearLayout) findViewById(R.id.BaseReply_ad_movie_Layout);
                int dispWidth = admovielayout.getWidth();
                // The height follows the file's aspect ratio at the layout's current width. For
                // example, 1280x720 in a 1080-px-wide layout gives aspect 0.5625 and height 607
                // (607.5 truncated).
                double aspect = (double) fileHeight / (double) fileWidth;
                int dispHeight = (int) (dispWidth * aspect);
                VideoView videolayout = (VideoView) findViewById(R.id.BaseReply_ad_movie_videoView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dispWidth, dispHeight);
                videolayout.setLayoutParams(lp);

                _ReplyVideoView.start();
            }
        });
    }

    /**
     * クーポン表示開始
     */
    private void startReplyCoupon() {
        // クーポン表示時間をセット
        Global().setGCMBlockTime(_Data_Coupon.getPreviewTime());

        _IsRepeatStart = false;

        // 動画で表示
        if (!_Data_Coupon.getMovieUrl().equals("")) {
            // Must run after setReplyCoupon, because the video view is looked up inside the movie
            // layout that setReplyCoupon inflated into _BaseReplyCouponAreaLayout.
            startReplyCouponMovie(_Data_Coupon.getMovieUrl(), _Data_Coupon.getMovieMessage());
        }
        // 画像（広告素材）のみ表示
        else if (!_Data_Coupon.getUrl().equals("")) {
            // 非同期処理でWebコール
            loadReplyCouponWebTask taskLoadReplyCouponWeb = new loadReplyCouponWebTask(_Data_Coupon.getUrl());
            taskLoadReplyCouponWeb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * クーポン設定
     */
    private void setReplyCoupon() {
        // 既に内容があったら一旦クリアーする
        if (_BaseReplyCouponAreaLayout.getChildCount() > 0) {
            _BaseReplyCouponAreaLayout.removeAllViews();
        }

        LayoutInflater inf = getLayoutInflater();
        LinearLayout childLayout;

        // 動画レイアウト
        if (!_Data_Coupon.getMovieUrl().equals("")) {
            childLayout = (LinearLayout) inf.inflate(R.layout.item_reply_ad_movie, null);
        }
        // 画像（広告素材）のみレイアウト
        else if (!_Data_Coupon.getUrl().equals("")) {
            childLayout = (LinearLayout) inf.inflate(R.layout.item_reply_ad_web, null);
        } else {
            return;
        }

        _BaseReplyCouponAreaLayout.addView(childLayout);
    }

    /**
     * 画面サジェスト 表示設定
     * @param isCoupon クーポン表示可否
     */
    private void setReplySuggestEnable(boolean enable, boolean isCoupon) {

        // 表示
        if (enable) {
            // A coupon with a movie or web URL takes precedence and returns before any suggestion
            // is shown. A coupon with neither URL falls through to the suggestion.
            if (isCoupon) {
                // クーポン表示
                if (!_Data_Coupon.getMovieUrl().equals("") || !_Data_Coupon.getUrl().equals("")) {
                    setReplyCoupon();
                    startReplyCoupon();

                    _BaseReplyCouponLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // サジェスト表示
            setReplySuggest();

            _BaseReplySuggestLayout.setVisibility(View.VISIBLE);
        }
        // 非表示
        else {
            // クーポン非表示
            _BaseReplyCouponLayout.setVisibility(View.GONE);
            // クーポンの内容をクリアー
            if (_BaseReplyCouponAreaLayout.getChildCount() > 0) {
                // The video and web view references are dropped together with their layouts, but
                // only when the area actually had children.
                _BaseReplyCouponAreaLayout.removeAllViews();
                _ReplyWebView = null;
                _ReplyVideoView = null;
            }

            // サジェスト非表示
            _BaseReplySuggestLayout.setVisibility(View.GONE);
            // サジェストの内容をクリアー(使わないかも)
            if (_BaseReplySuggestAreaLayout.getChildCount() > 0) {
                _BaseReplySuggestAreaLayout.removeAllViews();
            }
        }
    }

    /**
     * サジェスト
     */
    private void setReplySuggest() {
        getReplySuggestContentsList();
        setReplySuggestManager();
    }

    private ArrayList<ReplySuggestItem> _ReplySuggestList;
    private int _SuggestNoNext;

    /**
     * Suggestコンテンツ番号をランダムに設定
     * @param rsi ランダムリスト
     * @param item ランダムーにする項目数
     * @param min 開始Noとして設定したいNo
     * @param max 終了Noとして設定したいNo
     * @param glist 無視したいグループリスト
     */
    private void getRandomNum(ArrayList<ReplySuggestItem> rsi , int item, int min, int max, ArrayList<String> glist) {
        if (min > max) {
            if ((max - min) >= item) {
                return;
            }
        }

        try {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = min; i <= max; ++i) {
                list.add(i);
            }
            Collections.shuffle(list);
            // Fills empty slots from the shuffled candidates until all item slots are filled or
            // the candidates run out. For example, with range 1 to 20, five slots and two NETPAY
            // items, at most seven candidates are read. If fewer candidates qualify than there are
            // slots, the leftover slots keep ItemNo 0.
            for (int inpcnt = 0, readcnt = 0; (inpcnt < item) && (readcnt < list.size());) {
                // 有効なランダム用リストの読み込み
                boolean ismatch = false;
                if (rsi.get(inpcnt).ItemNo == 0) {

                    // "%1$03d" pads the number to three digits, so candidate 7 reads the resource
                    // "reply_suggest_item007_groupname".
                    String resourcename = "reply_suggest_item" + String.format("%1$03d", list.get(readcnt)) + "_groupname";
                    // If the resource name is unknown, getIdentifier returns 0 and getString
                    // throws Resources.NotFoundException. The catch below then ends the whole
                    // selection, and any unfilled slots keep ItemNo 0.
                    String grpTmp = getResources().getString(getResources().getIdentifier(resourcename, "string", this.getPackageName()));
                    if (!grpTmp.equals("") || (glist.size() > 0)) {
                        // Group names are split on "," and compared exactly with no trimming, so
                        // "NETPAY, X" yields " X" and only matches " X". An empty group string
                        // splits to one empty entry.
                        String grplist[] = grpTmp.split(",");
                        for (int glistIndex = 0; glistIndex < glist.size(); glistIndex++) {
                            for (int grplistIndex = 0; grplistIndex < grplist.length; grplistIndex++) {
                                if (glist.get(glistIndex).equals(grplist[grplistIndex])) {
                                    ismatch = true;
                                }
                            }
                        }
                    }

                    if (!ismatch) {
                        // Only an accepted candidate advances inpcnt. A rejected one is skipped
                        // for good because readcnt always advances.
                        rsi.get(inpcnt).ItemNo = list.get(readcnt);
                        inpcnt++;
                    }
                }
                readcnt++;
            }
		}
		catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getRandomNum");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
    }

    /**
     * フォルダ内Suggestコンテンツを取得
     */
    private void getReplySuggestContentsList() {
        int i;

        if (_ReplySuggestList != null) {
            _ReplySuggestList = null;
        }

        _ReplySuggestList = new ArrayList<ReplySuggestItem>();
        // Five slots with ItemNo 0 mark them as unfilled for getRandomNum. setReplySuggestContent
        // cycles through exactly these five indexes.
        for(i=0; i<5; i++){
            ReplySuggestItem itemlist = new ReplySuggestItem();
            itemlist.ItemNo = 0;
            _ReplySuggestList.add(itemlist);
        }

        ArrayList<String> rsgrp = new ArrayList<String>();
        // ネットでの支払いが無い場合はネット支払のサジェストを表示しない
        if (!_Data_Orders.getIsNetPay()) {
            rsgrp.add("NETPAY");
        }

        // Both bounds must be decimal integer strings. A non-numeric value throws
        // NumberFormatException out of this method, because only getRandomNum has a catch.
        getRandomNum(_ReplySuggestList, 5,
                Integer.valueOf(getResources().getString(R.string.reply_suggest_item_random_farst)),
                Integer.valueOf(getResources().getString(R.string.reply_suggest_item_random_last)),
                rsgrp);

        for(i=0; i<5; i++) {
            // A slot that stayed at ItemNo 0 looks up the item000 resources. If a lookup fails,
            // the exception is logged, fields read before the failure keep their values and the
            // rest stay at their defaults.
            getReplySuggestContent(_ReplySuggestList.get(i));
        }

        Global().showLog(Class_Global.LogMode.debag, _ReplySuggestList.get(0).Title, true);
    }

    /**
     * 画面サジェスト ものを取得
     * @param rsi 格納するオブジェクト
     */
    private boolean getReplySuggestContent(ReplySuggestItem rsi) {
        boolean result = true;

        try {
            String resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_style";
            String replystyle = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            if (replystyle.equals("UPPER_IMAGE"))       { rsi.SuggestType = ReplySuggestType.UPPER_IMAGE; }
            else if (replystyle.equals("FULL_IMAGE"))   { rsi.SuggestType = ReplySuggestType.FULL_IMAGE;  }

            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_imagename";
            rsi.TopImageName = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_title";
            rsi.Title = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_message";
            rsi.Message = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_buttonvalue";
            rsi.ButtonValue = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_groupname";
            String grplist[] = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName())).split(",");
            for (int i = 0; i < grplist.length; i++) {
                rsi.GroupName.add(grplist[i]);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getContent");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            result = false;
        }
        return result;
    }

    /**
     * サジェスト
     */
    private void setReplySuggestManager() {
        setReplySuggestContent();

        startReplySuggest(10000);                   // プログレスバー表示開始
    }

    /**
     * 画面サジェスト 中身を設定
     */
    private void setReplySuggestContent() {
        // まず内容があったら一旦クリアーする
        if (_BaseReplySuggestAreaLayout.getChildCount() > 0) {
            _BaseReplySuggestAreaLayout.removeAllViews();
        }

        int suggestno = _SuggestNoNext;

        // 無限ループ処理
        if (suggestno >= 5) {
            suggestno = 0;
        }

        LayoutInflater inf = getLayoutInflater();
        View childLayout = inf.inflate(R.layout.item_reply_suggest, null);
        _BaseReplySuggestAreaLayout.addView(childLayout);

        setReplySuggestMessage(
                        _ReplySuggestList.get(suggestno).SuggestType,
                        _ReplySuggestList.get(suggestno).TopImageName,
                        _ReplySuggestList.get(suggestno).Title,
                        _ReplySuggestList.get(suggestno).Message,
                        _ReplySuggestList.get(suggestno).ButtonValue
        );

        suggestno++;
        _SuggestNoNext = suggestno;
    }

    /**
     * 画面サジェスト セットアップ
     */
    private void setReplySuggestAction() {
        _BaseReplyCenterMessageButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickReplySuggestAction();
            }
        });
    }

    /**
     * 画面サジェスト ボタン押下時の処理
     */
    private void clickReplySuggestAction() {
    }

    /**
     * 画面サジェスト メッセージ設定
     * @param topimagename 画像名
     * @param title 表示タイトル
     * @param message 表示メッセージ
     * @param buttonvalue ボタン表示値
     */
    private LinearLayout _BaseReplyCenterMessageFooterLayout;
    private TextView _BaseReplyCenterMessageTitleTextView;
    private TextView _BaseReplyCenterMessageDetailTextView;
    private TextView _BaseReplyCenterMessageButtonTextView;
    private ImageView _BaseReplyCenterMessageTopImageView;
    private void setReplySuggestMessage(ReplySuggestType rst, String topimagename, String title, String message, String buttonvalue) {
        _BaseReplyCenterMessageTopImageView = (ImageView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageHeader_ImageView);
        _BaseReplyCenterMessageFooterLayout = (LinearLayout) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageFooter_Layout);
        _BaseReplyCenterMessageTitleTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageTitle_TextView);
        _BaseReplyCenterMessageDetailTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageDetail_TextView);
        _BaseReplyCenterMessageButtonTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageButton_TextView);

        // まずはインクルードしておいたものを加工
        int imageid= getResources().getIdentifier(topimagename, "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown drawable name, which selects the default banner.
        if (imageid != 0) {
            _BaseReplyCenterMessageTopImageView.setImageDrawable(getResources().getDrawable(imageid));
        } else {
            // 画像が見つからない場合はデフォルト画像
            _BaseReplyCenterMessageTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.bnr_tips_head_favorite));
        }

        // The layout is inflated fresh on each call, so visibility set here does not carry over to
        // the next suggestion. For FULL_IMAGE, the title and message are left unset and the footer
        // is hidden.
        if (rst == ReplySuggestType.UPPER_IMAGE) {
            _BaseReplyCenterMessageTitleTextView.setText(title);
            _BaseReplyCenterMessageDetailTextView.setText(message);
            if (!buttonvalue.equals("")) {
                _BaseReplyCenterMessageButtonTextView.setText(buttonvalue);
                _BaseReplyCenterMessageButtonTextView.setVisibility(View.VISIBLE);
                // The click listener is attached only when the button is shown.
                setReplySuggestAction();
            } else {
                _BaseReplyCenterMessageButtonTextView.setVisibility(View.GONE);
            }
        } else if (rst == ReplySuggestType.FULL_IMAGE) {
            _BaseReplyCenterMessageFooterLayout.setVisibility(View.GONE);
        }
    }

    private void setReplySuggestMessage(String topimagename, String title, String message) {
        setReplySuggestMessage(ReplySuggestType.UPPER_IMAGE, topimagename, title, message, "");
    }

    private VideoView _ReplyVideoView;
    private WebView _ReplyWebView;
    private View _BaseReplySuggestProgressFrontView;

    /**
     * 画面サジェスト ProgressBar開始（サジェスト更新のタイマーイベント）
     * @param visibletime 表示時間
     */
    private void startReplySuggest(int visibletime) {
        // X scales from 0 to 1 with Y fixed and the pivot at the top-left, so the bar grows left
        // to right over visibletime milliseconds.
        ScaleAnimation animScaleProgress = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f);
        animScaleProgress.setInterpolator(new LinearInterpolator());
        animScaleProgress.setDuration(visibletime);
        animScaleProgress.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the animation shows the next suggestion and starts a new bar. This makes
                // the rotation a self-restarting timer.
                _BaseReplySuggestProgressFrontView.clearAnimation();
                setReplySuggestManager();
            }
        });

        _BaseReplySuggestProgressFrontView.startAnimation(animScaleProgress);
    }

    //#endregion

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region 各種チェック処理
    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     *　ビーコンを利用したクーポン調査
     * @return クーポンが条件を満たしたらTrue
     */
    private boolean checkBeaconCoupon() {
        boolean result = false;
        try {
            // The coupon object is created once and reused. clearData runs before every query so
            // earlier results do not leak into this one.
            if (_Data_Coupon == null) {
                _Data_Coupon = new Data_Coupon(getApplicationContext());
            }

            // クーポンをクリアー
            _Data_Coupon.clearData();
            // ビーコンクーポン表示
            result = _Data_Coupon.getData(true);

            // 結果レコード０件の場合は falseに変更
            if (result && _Data_Coupon.getDataCount() <= 0) {
                result = false;
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     *　自動クーポン調査
     * @return クーポンが条件を満たしたらTrue
     */
    private boolean checkAutoCoupon() {
        boolean result = false;
        try {
            if (_Data_Coupon == null) {
                _Data_Coupon = new Data_Coupon(getApplicationContext());
            }

            // クーポンをクリアー
            _Data_Coupon.clearData();
            // クーポン表示
            result = _Data_Coupon.getData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }

        return result;
    }
    //#endregion

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region データ更新処理
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private String _pickup_countrycode;
    private String _pickup_prefecture;
    private String _pickup_municipality;
    private String _pickup_town;
    private String _pickup_choume;
    private String _pickup_banchi;
    private String _pickup_gou;

    /**
     * 経緯度より住所、スポットの取得
     * @param lat 緯度
     * @param lng 経度
     */
    public boolean setPickupData(double lat, double lng) {
		boolean result = false;
        Global().showLog(Class_Global.LogMode.debag, "setPickupData", true);

        // The fields are reset first, so any failure path leaves them empty rather than holding
        // the previous address.
        _pickup_countrycode = "";
        _pickup_prefecture = "";
        _pickup_municipality = "";
        _pickup_town = "";
        _pickup_choume = "";
        _pickup_banchi = "";
        _pickup_gou = "";

		try {
			// インターネット接続確認
			Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());

			boolean isConnect = httppickup.getIsConnected();
			if(!isConnect){
				Global().showLog(Class_Global.LogMode.warning, "アクセス不可 getIsConnected = false");
                // With no connection, the error texts are set and Global's pickup values stay
                // unchanged.
                _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
			}else{
                Global().showLog(Class_Global.LogMode.debag, "お迎え先緯度 _PickupLat = " + String.valueOf(lat), true);
                Global().showLog(Class_Global.LogMode.debag, "お迎え先経度 _PickupLng = " + String.valueOf(lng), true);

                // Googleに問い合わせする
                boolean reflag = httppickup.getSpotInfo_Google(lat, lng);
                if (!reflag) {
                    // 再取得が必要な場合はリトライ用の経緯度で再問い合わせ
                    if (httppickup.getIsRetry()) {
                        reflag = httppickup.getSpotInfo_Google(httppickup.getRetryLat(), httppickup.getRetryLng());
                    }
                }

                // ダメならfindsに聞く
                if(!reflag){
                    reflag = httppickup.getSpotInfo_Findsjp(lat, lng);
                }

                // それでもダメならエラーを知らせる
                if (!reflag) {
                    Global().showLog(Class_Global.LogMode.warning, "お迎え先の住所取得に失敗しました");
                    _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                    _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
                }
                else {
                    // The error texts are cleared only on success. After an exception they keep
                    // whatever they held before.
                    _ErrMsgTitle = "";
                    _ErrMsgDetail = "";

                    _pickup_countrycode = httppickup.getCountryCode();
                    _pickup_prefecture = httppickup.getPrefecture();
                    _pickup_municipality = httppickup.getMunicipality();
                    _pickup_town = httppickup.getTown();
                    _pickup_choume = httppickup.getChoume();
                    _pickup_banchi = httppickup.getBanchi();
                    _pickup_gou = httppickup.getGou();

                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getPrefecture = " + _pickup_prefecture, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getMunicipality = " + _pickup_municipality, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getTown = " + _pickup_town, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getChoume = " + _pickup_choume, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getBanchi = " + _pickup_banchi, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getGou = " + _pickup_gou, true);

                    // The requested lat/lng are stored even when the address came from the retry
                    // coordinates.
                    Global().setPickupLat(lat);
                    Global().setPickupLng(lng);
                    Global().setPickupCountryCode(_pickup_countrycode);
                    Global().setPickupPrefecture(_pickup_prefecture);
                    Global().setPickupMunicipality(_pickup_municipality);
                    Global().setPickupTown(_pickup_town);
                    Global().setPickupChoume(_pickup_choume);
                    Global().setPickupBanchi(_pickup_banchi);
                    Global().setPickupGou(_pickup_gou);

                    result = true;
                }
			}
		}
		catch (Exception e) {
			// Any exception leaves result false and Global's pickup values untouched.
			Global().showLog(Class_Global.LogMode.error, "* Exception: setPickupData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return result;
    }

    protected String _ErrMsgTitle;
    protected String _ErrMsgDetail;
}
