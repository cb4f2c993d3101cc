/*
 * Shows a received push message as an overlay fragment, built from a parcelled response passed in
 * the arguments. onCreateView reads the response, inflates the layout, looks up the views,
 * attaches the listeners and then fills the views in prepare. The steps run in that order because
 * each one uses fields set by the step before. The message area shows either plain text or a web
 * page loaded from a URL. An optional link opens a URL in another app, and the close button pops
 * the back stack.
 */
package jp.co.fenbevo.taxicall.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.Activity_NetPayRegister;
import jp.co.fenbevo.taxicall.ProgressDialogWebViewClient;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.network.response.PushMessageResponse;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

/**
 * プッシュ通知メッセージを表示用フラグメント
 */
public class Fragment_PopupNotification  extends Base_Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = Fragment_PopupNotification.class.getSimpleName();

    private static final String KEY_RESPONSE = "Response";

    /**
     * Read from the arguments on every onCreateView and used later by prepare and gotoWeb.
     */
    private PushMessageResponse mRespnse;

    private View mRoot;// 画面全体のレイアウト （タッチイベントの消費に利用）
    private View mTitleLayout;//タイトル表示欄のレイアウト(ビューが差し替わるので保持する)
    private ImageView mTitleIconView;// タイトル部分に表示するアイコンのImageView
    private TextView  mTitleTextView;// タイトル部分のテキストビュー
    private WebView   mWebView;// URL指定時に表示するWebView
    private View mMessageLayout;// メッセージ部分全体のレイアウト
    private TextView  mMessageTextView;// メッセージ部分のテキストビュー
    private TextView  mLinkTextView;// リンクボタン表示欄 （リンクにしたい部分のみテキストビューで表示）
    private Button    mNetPayRegistButton;// Netpay登録ボタン
    private ImageButton mCloseButton;// 閉じるボタン
    
    /**
     * The response travels in the arguments bundle as a Parcelable, so it can be read back when
     * the framework recreates the fragment.
     */
    public static Fragment_PopupNotification newInstance(PushMessageResponse response) {
        Logger.v(TAG,"newInstance");

        Fragment_PopupNotification f = new Fragment_PopupNotification();

        // Supply the response as an argument.
        Bundle args = new Bundle();
        args.putParcelable(KEY_RESPONSE, response);
        f.setArguments(args);

        return f;
    }


    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // Does not call super, so this method's own log line stands in for Base_Fragment's
        // onCreateView log.
        mRespnse = getArguments().getParcelable(KEY_RESPONSE);

        mRoot = inflater.inflate(R.layout.fragment_popup_notification, container, false);
        findViews();
        setEvent();
        prepare();
        return mRoot;
    }

    private void findViews() {
        Logger.v(TAG,"findViews");
        mTitleLayout = mRoot.findViewById(R.id.titleLayout);
        mTitleIconView = (ImageView) mRoot.findViewById(R.id.titleIcon);
        mTitleTextView = (TextView) mRoot.findViewById(R.id.titleText);
        mWebView = (WebView) mRoot.findViewById(R.id.webView);
        mMessageLayout = mRoot.findViewById(R.id.messageLayout);
        mMessageTextView = (TextView) mRoot.findViewById(R.id.message);
        mLinkTextView = (TextView) mRoot.findViewById(R.id.linkText);
        mNetPayRegistButton = (Button) mRoot.findViewById(R.id.buttonNetPayRegister);
        mCloseButton = (ImageButton) mRoot.findViewById(R.id.buttonClose);
    }

    private void setEvent() {
        Logger.v(TAG,"setEvent");
        mRoot.setOnTouchListener(this);
        mNetPayRegistButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
    }

    private void prepare() {
        Logger.v(TAG,"prepare");

        // Zero means no drawable matched the name, and the icon view then keeps whatever image the
        // layout gives it.
        int iconResId = convertIconNameToResId(mRespnse.getViewTitleIcon());

        // タイトル
        if(iconResId != 0){
            mTitleIconView.setImageResource(iconResId);
        }
        mTitleTextView.setText(mRespnse.getViewTitle());

        // メッセージ表示欄
        if(StringUtils.isNullOrEmpty(mRespnse.getViewURL())){
            // WebViewにURLの指定がなければ、メッセージ表示

            // メッセージテキスト表示
            mMessageTextView.setText(mRespnse.getViewMessage());

            // メッセージ欄表示
            mMessageLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }else{
            // WebViewにURLの指定があれば、WebView表示

            mWebView.loadUrl(mRespnse.getViewURL());// URL指定

            // Webviewクライアントに進行状況バーを表示するようなアクションを仕込む
            mWebView.setWebViewClient(new ProgressDialogWebViewClient(getActivity(), getString(R.string.common_loading_message)));

            // タイトル自体と メッセージ欄を非表示
            mTitleLayout.setVisibility(View.GONE);
            // In URL mode the title is hidden as well as the message, so the page content takes
            // the place of both.
            mMessageLayout.setVisibility(View.GONE);
            // WebView表示
            mWebView.setVisibility(View.VISIBLE);
        }

        // リンクボタン表示
        if(!StringUtils.isNullOrEmpty(mRespnse.getOpenURL())){
            // The link text shows the response's link title and becomes clickable only when an
            // open URL is present; onClick sends it to gotoWeb.
            mLinkTextView.setVisibility(View.VISIBLE);
            mLinkTextView.setText(mRespnse.getOpenUrlTitle());
            mLinkTextView.setOnClickListener(this);
        }else{
            // Without an open URL the link row is removed from the layout and no click listener is
            // attached.
            mLinkTextView.setVisibility(View.GONE);
        }

        // Netpay登録ボタンは常に非表示にする
        mNetPayRegistButton.setVisibility(View.GONE);
    }
    
    
    /**
     * メッセージ受信して表示する画面の背景、タッチによるイベントをフラグメント上で消費させる
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;// trueを返すことで、背後にイベントが発行されないようにしている
    }
            
    @Override
    public void onClick(View v) {
        Logger.v(TAG,"onClick");
        // Each click is dispatched by view id; the same listener serves the close button, the link
        // text and the register button.
        switch (v.getId()) {
            // popBackStack undoes the most recent back-stack transaction, so this closes the popup
            // only when it was added with a back-stack entry.
            case R.id.buttonClose:
                // プッシュ通知画面を閉じる
                getFragmentManager().popBackStack();
                break;
            case R.id.linkText:
                // 外部WEBサイトへのリンク表示
                gotoWeb();
                break;
            case R.id.buttonNetPayRegister:
                // Netpay登録画面に遷移ボタン表示
                gotoNetPayRegister();// Netpay登録画面へのアクティビティ
                break;
            default:
                break;
        }
    }
    
    // ネットペイ登録画面
    private void gotoNetPayRegister() {
        Logger.v(TAG,"gotoNetPayRegister");
        // If the target activity cannot be found, the error is logged and otherwise ignored.
        try {
            Intent i = new Intent(getActivity().getApplicationContext(), Activity_NetPayRegister.class);
            i.putExtra("registerMode", "PREREGISTER");
            // Started through the host activity, so the result for request code 2011 goes to that
            // activity's onActivityResult and not to this fragment.
            getActivity().startActivityForResult(i, 2011);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG,"gotoNetPayRegister error",e);
        }
    }
    
    // リンク先URLを外部アプリで開く
    private void gotoWeb() {
        Logger.v(TAG,"gotoWeb");
        try {
            // An implicit view intent lets any installed app that handles the URI's scheme open
            // it; if none does, the ActivityNotFoundException is logged and nothing else happens.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(mRespnse.getOpenURL()));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG,"gotoWeb error",e);
        }
    }
    
    private int convertIconNameToResId(String iconName){
        // Builds the drawable name from the icon name, so "info" becomes ico_popup_info_2x.
        // getIdentifier returns 0 when no such drawable exists in the app package, and a null name
        // yields the literal ico_popup_null_2x.
        int resId =getResources().getIdentifier(
                "ico_popup_" + iconName + "_2x",
                "drawable",
                getActivity().getPackageName());

        Logger.v(TAG,String.format("convertIconNameToResId:%s->%d",iconName,resId));
        return resId;
    }
}
