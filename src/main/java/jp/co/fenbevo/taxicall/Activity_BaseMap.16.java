package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.LinkedList;

public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Zoom level used whenever the camera is moved to an order point.
     */
    private float		MAPCALLZOOM;
    /**
     * Shared in milliseconds by the camera move and every spotlight and dark fade, so they stay in
     * step.
     */
    private int         MAPCAMERA_DURATION;

    private AnimatorSet                animatorSetSpotLight;
    /**
     * FIFO of pending spotlight jobs; clearStackJobs drops everything not yet run.
     */
    private LinkedList<stackJobs>    _StackJobsArray;
    private boolean     _IsReOrder;
    private FrameLayout _BaseReplyShadowLayout;
    private LinearLayout       _BaseMapAdjustTouchLayout;
    private ImageView           _BaseReplyShadowLeftUpperImageView;
    private ImageView           _BaseReplyShadowLeftImageView;
    private ImageView           _BaseReplyShadowRightUpperImageView;
    private ImageView           _BaseReplyShadowRightImageView;
    private LinearLayout        _BaseReplyShadowDarkLayout;
    private int         _SpotlightState;
    private TextView _PinMessageText;
    private Button _BottomCenterButton;
    private LinearLayout _FooterLayout;
    private Button _FooterMenuButton;
    private LinearLayout _FooterShadowLayout;
    private FrameLayout _HeadMessageLayout;
    private TextView _HeadMessageText;
    private LinearLayout _OrderFooterLocationButtonLayout;
    private LinearLayout _OrderFooterMenuButtonLayout;
    private LinearLayout _SerchSheetLayout;

    /**
     * Values kept in _SpotlightState and returned by getSpotlightState.
     */
    private static final int SPOTLIGHT_STATE_BRIGHT = 0;
    private static final int SPOTLIGHT_STATE_SPOT   = 1;
    private static final int SPOTLIGHT_STATE_DARK   = 2;

    private boolean     _IsOneTouchVisible;
    private boolean     _IsOneTouchOpenVisible;

    private   	FrameLayout	_BaseMapAdjustLayout;
    /**
     * Touch blocks by id; map gestures stay off while a block checked in setMapTouchBlock is
     * enabled.
     */
    private   	ArrayList<TouchBlock> blockidlist;

    /**
     * Both branches move the camera and start the center spotlight with the same
     * MAPCAMERA_DURATION, so the fade and the camera move take the same time. Only the adjust
     * branch turns off place selection, hides the footer buttons and shows the adjust touch layer.
     */
    private void setOrderAdjustMode(boolean isAdjust, final double lat, final double lng) {

        String	getString = "";

        if (isAdjust) {

            // カメラ移動
            doMoveCamera(lat,lng,MAPCALLZOOM,MAPCAMERA_DURATION);

            setStackJobs(stackJobs.SPOTLIGHT_CENTER_BRIGHT2SPOT);
            exeStackJobs();
            _IsOneTouchOpenVisible = false;
            drawOneTouchMode();
            setPlaceSelectButtonEnable(false);

            _BottomCenterButton.setText(getString(R.string.activity_basemap_button2));
            // 8 is View.GONE, so the hidden buttons give up their layout space.
            _OrderFooterMenuButtonLayout.setVisibility(8);
            _OrderFooterLocationButtonLayout.setVisibility(8);
            getString = getString(R.string.activity_basemap_message1);
            _PinMessageText.setText(getString);

            // Scrolls the head text from the container's right edge until it is fully off the
            // left. Widths are read now, so before layout both are 0 and the text does not move.
            // For a 300 px container and 500 px text, the text travels 800 px in 8000 ms, 0.1 px
            // per ms.
            TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), - _HeadMessageText.getWidth(), 0f, 0f);
            animHeadTextTranslate.setInterpolator(new LinearInterpolator());
            animHeadTextTranslate.setDuration(8000);
            // fillBefore shows the text at its start offset before the first frame, and the linear
            // interpolator keeps the speed constant.
            animHeadTextTranslate.setFillBefore(true);
            animHeadTextTranslate.setRepeatMode(Animation.RESTART);
            animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
            _HeadMessageText.startAnimation(animHeadTextTranslate);

            _BaseMapAdjustLayout.setVisibility(View.VISIBLE);
            _BaseMapAdjustTouchLayout.setVisibility(View.VISIBLE);

            trackScreen("MAPを調整して場所を指定");

        } else {

            // カメラ移動
            doMoveCamera(lat,lng,MAPCALLZOOM,MAPCAMERA_DURATION);
            setStackJobs(stackJobs.SPOTLIGHT_CENTER_BRIGHT2SPOT);
            exeStackJobs();
            _IsOneTouchOpenVisible = false;
            drawOneTouchMode();

            _BottomCenterButton.setText(getString(R.string.activity_basemap_button2));
            getString = getString(R.string.activity_basemap_message2);
            _PinMessageText.setText(getString);

            TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), - _HeadMessageText.getWidth(), 0f, 0f);
            animHeadTextTranslate.setInterpolator(new LinearInterpolator());
            animHeadTextTranslate.setDuration(8000);
            animHeadTextTranslate.setFillBefore(true);
            animHeadTextTranslate.setRepeatMode(Animation.RESTART);
            animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
            _HeadMessageText.startAnimation(animHeadTextTranslate);

            _BaseMapAdjustLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Toggles on the current one-touch visibility.
     */
    private void clickOneTouchOpenClose() {

        if(!_IsOneTouchVisible) {
            setOneTouchMode(true);
        }
        else {
            setOneTouchMode(false);
        }
    }

    /**
     * inVisible is a View visibility value, 0 being VISIBLE. Any other value hides only the menu
     * button (GONE) and leaves the footer and its shadow as they were; the search sheet always
     * takes the given value.
     */
    private void setBaseFooterVisible(int inVisible){

        if(inVisible == 0) {
            _FooterShadowLayout.setVisibility(inVisible);
            _FooterLayout.setVisibility(inVisible);
            _FooterMenuButton.setVisibility(inVisible);
        }
        else {
            _FooterMenuButton.setVisibility(8);
        }
        _SerchSheetLayout.setVisibility(inVisible);

    }

    protected int getSpotlightState() { return _SpotlightState; }
    /**
     * The one-touch open button is shown only when the spotlight is BRIGHT and this is a re-order;
     * any state change redraws it.
     */
    private void setSpotlightState(int inState){
        _SpotlightState = inState;
        if (_SpotlightState != SPOTLIGHT_STATE_BRIGHT){
            _IsOneTouchOpenVisible = false;
        }
        else{
            if (_IsReOrder){
                _IsOneTouchOpenVisible = true;
            }
            else{
                _IsOneTouchOpenVisible = false;
            }
        }
        drawOneTouchMode();
    }
    /**
     * Appends at the tail, so jobs run in the order they were queued.
     */
    private void setStackJobs(stackJobs inJob){
        _StackJobsArray.offerLast(inJob);
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it is not held up
     * behind other AsyncTasks. Each spotlight listener calls this again from onAnimationEnd, so
     * queued jobs advance one animation at a time.
     */
    private void exeStackJobs(){
        try {
            ExeStackJobsTask taskExeStackJobs = new ExeStackJobsTask();
            taskExeStackJobs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: exeStackJobs");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clearStackJobs(){
        _StackJobsArray.clear();
    }

    /**
     * Every listed mode gets a listener whose onAnimationEnd calls exeStackJobs; a mode with no
     * case here starts without a listener and so does not advance the queue.
     */
    private void animateSpotLight(stackJobs spotlightmode){
        if (animatorSetSpotLight != null){
            animatorSetSpotLight = null;
        }
        animatorSetSpotLight = new AnimatorSet();
        animatorSetSpotLight = makeAnimatorSetSpotLight(spotlightmode);

        switch(spotlightmode) {
            case SPOTLIGHT_UPPER_DARK2SPOT:
                // inResetAlpha is false at start so the ObjectAnimator, not setShadowType,
                // controls the shadow alpha. Type 1 shows the upper shadow images and type 2 the
                // center ones.
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the dark layer and puts its alpha back to 1 after the animator
                        // left it at 0.
                        setDarkMode(false);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_DARK2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setDarkMode(false);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_BRIGHT2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_BRIGHT2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_SPOT2DARK:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides every shadow image and restores alpha to 1, so the next shadow
                        // shown starts opaque.
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_SPOT2DARK:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_SPOT2BRIGHT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_SPOT2BRIGHT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
        }
        animatorSetSpotLight.start();
    }

    /**
     * setSpotlightState is called while the set is being built, before it starts, so
     * getSpotlightState already reports the target state during the fade. A mode not listed here
     * returns an empty set.
     */
    private AnimatorSet makeAnimatorSetSpotLight(stackJobs spotlightmode){

        AnimatorSet cAnimatorSet = new AnimatorSet();

        switch(spotlightmode){
            case SPOTLIGHT_CENTER_DARK2SPOT:
            // Dark layer fades out while the shadow fades in, both over MAPCAMERA_DURATION.
            case SPOTLIGHT_UPPER_DARK2SPOT: {
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowDarkLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator1).with(cAnimator2);

                setSpotlightState(SPOTLIGHT_STATE_SPOT);

                break;
            }
            case SPOTLIGHT_CENTER_BRIGHT2SPOT:
            case SPOTLIGHT_UPPER_BRIGHT2SPOT:{
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator2);

                setSpotlightState(SPOTLIGHT_STATE_SPOT);

                break;
            }
            case SPOTLIGHT_CENTER_SPOT2DARK:
            // Shadow fades out while the dark layer fades in; the end state is DARK.
            case SPOTLIGHT_UPPER_SPOT2DARK:{
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowDarkLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator2).with(cAnimator1);

                setSpotlightState(SPOTLIGHT_STATE_DARK);

                break;
            }
            case SPOTLIGHT_CENTER_SPOT2BRIGHT:
            // Only the shadow fades out; the dark layer is left untouched.
            case SPOTLIGHT_UPPER_SPOT2BRIGHT:{
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator1);

                setSpotlightState(SPOTLIGHT_STATE_BRIGHT);

                break;
            }
        }

        return cAnimatorSet;
    }

    /**
     * Only VISIBLE counts as dark; INVISIBLE and GONE both return false.
     */
    private boolean getDarkMode(){
        boolean cResult = false;

        if (_BaseReplyShadowDarkLayout.getVisibility()==View.VISIBLE){
            cResult = true;
        }

        return cResult;
    }
    private void setDarkMode(boolean inFlag){
        setDarkMode(inFlag, false);
    }
    /**
     * Without animation, visibility is set and alpha forced back to 1, undoing any alpha left by
     * an ObjectAnimator. INVISIBLE keeps the layer's layout space.
     */
    private void setDarkMode(final boolean inFlag, boolean inAnimate){

        if (!inAnimate){
            if (inFlag){
                _BaseReplyShadowDarkLayout.setVisibility(View.VISIBLE);
            }
            else{
                _BaseReplyShadowDarkLayout.setVisibility(View.INVISIBLE);
            }
            _BaseReplyShadowDarkLayout.setAlpha(1.0f);

        }
        else{
            // AlphaAnimation does not change the view's alpha property, so the layer must be
            // VISIBLE for the fade to draw.
            if (inFlag){
                AlphaAnimation animFadeIn = new AlphaAnimation(0f, 1f);
                animFadeIn.setDuration(MAPCAMERA_DURATION);
                animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        setDarkMode(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _BaseReplyShadowDarkLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                _BaseReplyShadowDarkLayout.startAnimation(animFadeIn);
            }
            else{
                // The layer is kept VISIBLE during the fade-out and only hidden at the end, or the
                // fade would not be seen.
                AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
                animFadeOut.setDuration(MAPCAMERA_DURATION);
                animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        setDarkMode(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setDarkMode(false);
                        _BaseReplyShadowDarkLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                _BaseReplyShadowDarkLayout.startAnimation(animFadeOut);
            }
        }
    }

    /**
     * Same fades as the animated setDarkMode, but the end also advances the stack job queue.
     */
    private void setShadowDark(boolean inFlag){
        if (inFlag){

            AlphaAnimation animFadeIn = new AlphaAnimation(0f, 1f);
            animFadeIn.setDuration(MAPCAMERA_DURATION);
            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setDarkMode(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    _BaseReplyShadowDarkLayout.clearAnimation();
                    exeStackJobs();
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            _BaseReplyShadowDarkLayout.startAnimation(animFadeIn);
        }
        else{
            AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
            animFadeOut.setDuration(MAPCAMERA_DURATION);
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setDarkMode(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setDarkMode(false);
                    _BaseReplyShadowDarkLayout.clearAnimation();
                    exeStackJobs();
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            _BaseReplyShadowDarkLayout.startAnimation(animFadeOut);
        }

    }

    private void setShadowType(int inType){
        setShadowType(inType, true);
    }
    /**
     * Types 0, 1 and 2 set visibility; any other value changes nothing but the optional alpha
     * reset.
     */
    private void setShadowType(int inType, boolean inResetAlpha){
        if (inResetAlpha){
            _BaseReplyShadowLayout.setAlpha(1.0f);
        }
        switch(inType){
            case 0:{
                _BaseReplyShadowLayout.setVisibility(View.INVISIBLE);
                setShadowUpperVisibility(View.INVISIBLE);
                setShadowCenterVisibility(View.INVISIBLE);
                break;
            }
            case 1:{
                _BaseReplyShadowLayout.setVisibility(View.VISIBLE);
                setShadowUpperVisibility(View.VISIBLE);
                setShadowCenterVisibility(View.INVISIBLE);
                break;
            }
            case 2:{
                _BaseReplyShadowLayout.setVisibility(View.VISIBLE);
                setShadowUpperVisibility(View.INVISIBLE);
                setShadowCenterVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void setShadowUpperVisibility(int inFlag){
        _BaseReplyShadowLeftUpperImageView.setVisibility(inFlag);
        _BaseReplyShadowRightUpperImageView.setVisibility(inFlag);
    }

    private void setShadowCenterVisibility(int inFlag){
        _BaseReplyShadowLeftImageView.setVisibility(inFlag);
        _BaseReplyShadowRightImageView.setVisibility(inFlag);
    }

    /**
     * Dropping every block re-enables map gestures at once.
     */
    private void clearMapTouchBlock(){
        blockidlist.clear();
        setGoogleMapGesturesEnabled(true);
    }

    /**
     * Keeps at most one TouchBlock per id: a repeated id is removed and re-added at the tail with
     * the new switch. Gestures are turned off when this request blocks, or when an entry checked
     * earlier in the loop is enabled. The loop stops at the matching id.
     */
    private void setMapTouchBlock(int inTouchId, boolean blnSwitch){

        boolean blnSetFlag = blnSwitch;
        boolean blnNoAddFlag = false;

        // With no list there is nothing to record, so the map follows this single request
        // directly.
        if(blockidlist == null){
            setGoogleMapGesturesEnabled(!blnSetFlag);
            return;
        }

        int inum = blockidlist.size();
        switch (inum){
            // Empty list: nothing else can block, so gestures follow blnSwitch alone.
            case 0:
                blockidlist.add(new TouchBlock(inTouchId, blnSwitch));

                break;
            default:

                for(int i = 0; i < inum; i++){
                    if (blockidlist.get(i).getTouchId() == inTouchId ){
                        blockidlist.remove(i);
                        blockidlist.add(new TouchBlock(inTouchId, blnSwitch));
                        blnNoAddFlag = true;
                        break;
                    }
                    if (blockidlist.get(i).getEnabled()){
                        blnSetFlag = true;
                    }
                }

                if (!blnNoAddFlag){
                    blockidlist.add(new TouchBlock(inTouchId, blnSwitch));
                }

                break;
        }

        setGoogleMapGesturesEnabled(!blnSetFlag);

    }

    /**
     * True when any stored block is enabled; a null or empty list never blocks.
     */
    private boolean getIsMapTouchEventBlock(){
        if(blockidlist == null){return false;}

        for(int i = 0; i < blockidlist.size(); i++){
            if (blockidlist.get(i).getEnabled()){
                return true;
            }
        }
        return false;
    }
}
