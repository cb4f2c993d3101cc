/*
 * Base for support-library fragments that logs each lifecycle callback at verbose level under a
 * tag for each subclass, then passes on to the normal Fragment behaviour. Subclasses only supply
 * getName, which becomes part of that tag.
 */
package jp.co.fenbevo.taxicall.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.fenbevo.taxicall.utils.Logger;

public abstract class Base_Fragment extends Fragment {
    private static final String TAG = Base_Fragment.class.getSimpleName();
    
    /**
     * Set in onCreate to "Base_Fragment:" followed by getName(), so it is null for any callback
     * that runs before onCreate.
     */
    private  String mTag;

    /**
     * Called from onCreate, so an implementation must not depend on state that is set up later;
     * returning a constant works.
     */
    public abstract String getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tag is built before super.onCreate, so the log line below already carries the
        // subclass name.
        mTag = Base_Fragment.class.getSimpleName() + ":" + getName();
        Logger.v(mTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(mTag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.v(mTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.v(mTag, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.v(mTag, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.v(mTag, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.v(mTag, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.v(mTag, "onDestoryView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.v(mTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.v(mTag, "onDetach");
        super.onDetach();
    }
}
