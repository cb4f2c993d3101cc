/*
 * Application object that holds state shared across screens and owns the Google Analytics tracker.
 * onCreate registers lifecycle callbacks that track whether an activity is resumed. It sets up
 * analytics only when the isanalytics string resource is "1", then schedules the migration
 * broadcast through PromotingMigrationBroadcastReceiver. The analytics methods check mTracker
 * first, so with analytics off they only log, and any exception from the tracker is caught and
 * logged. clearAllInit resets the shared fields.
 */
package jp.co.fenbevo.taxicall;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.fenbevo.taxicall.receiver.PromotingMigrationBroadcastReceiver;
import jp.co.fenbevo.taxicall.utils.Logger;

public class TaxiCallApp extends MultiDexApplication {
    private static final String TAG = TaxiCallApp.class.getSimpleName();

    private GoogleAnalytics mGoogleAnalytics;
    private Tracker mTracker;
    private String mCampaign = null;
    /**
     * One flag rather than a count: any activity's resume sets it and any pause clears it. Read by
     * hasResumedActivity.
     */
    private boolean mHasResumedActivity = false;
    private boolean mEnableAnalytics = false;

    private int _HogeInt = 0;
    private String _HogeString = "";
    private boolean _HogeBoolean = false;

    private String _CardNumber = "";
    private String _MapSelectPlaceCategory = "search";
    /**
     * Starts at 0, but clearAllInit sets -1, so the value after a reset differs from the one at
     * startup.
     */
    private int _NewsInfoNo = 0;
    private boolean _IsShowGpsMessage = false;
    private boolean _IsExitApp = false;

    @Override
    public void onCreate() {
        Logger.v(TAG, "onCreate");
        super.onCreate();

        // Registered in onCreate, so the callbacks see every activity the process creates.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        // Only the exact text "1" enables analytics. Any other value leaves mTracker null, and
        // every tracking method below becomes a logged no-op.
        if (getString(R.string.isanalytics).equals("1")) {
            mEnableAnalytics = true;
        }

        if (mEnableAnalytics) {
            // Initialize Google Analytics for tracking campaigns.
            mGoogleAnalytics = GoogleAnalytics.getInstance(this);
            // Automatic activity reports come from the GoogleAnalytics instance, separate from the
            // manual hits sent through mTracker.
            mGoogleAnalytics.enableAutoActivityReports(this);

            // Initialize Google Analytics tracker for sending events.
            mTracker = mGoogleAnalytics.newTracker(getString(R.string.analytics_trackingid));
            // Uncaught exceptions are also reported through this tracker.
            mTracker.enableExceptionReporting(true);
        }

        // Runs whether or not analytics is enabled.
        PromotingMigrationBroadcastReceiver.scheduleBroadcastIfNeeded(this);
    }

    public int getHogeInt() {
        return _HogeInt;
    }

    public void setHogeInt(int value) {
        _HogeInt = value;
    }

    public String getHogeString() {
        return _HogeString;
    }

    public void setHogeString(String value) {
        _HogeString = value;
    }

    public boolean getHogeBoolean() {
        return _HogeBoolean;
    }

    public void setHogeBoolean(boolean value) {
        _HogeBoolean = value;
    }

    public String getCardNumber() {
        return _CardNumber;
    }

    public void setCardNumber(String value) {
        _CardNumber = value;
    }

    protected String getMapSelectPlaceCategory() {
        return _MapSelectPlaceCategory;
    }

    protected void setMapSelectPlaceCategory(String value) {
        _MapSelectPlaceCategory = value;
    }

    public int getNewsInfoNo() {
        return _NewsInfoNo;
    }

    public void setNewsInfoNo(int value) {
        _NewsInfoNo = value;
    }

    public boolean getIsShowGpsMessage() {
        return _IsShowGpsMessage;
    }

    public void setIsShowGpsMessage(boolean value) {
        _IsShowGpsMessage = value;
    }

    public boolean getIsExitApp() {
        return _IsExitApp;
    }

    public void setIsExitApp(boolean value) {
        _IsExitApp = value;
    }


    /**
     * Restores the category to "search" like its initializer, but sets NewsInfoNo to -1 rather
     * than its starting 0.
     */
    public void clearAllInit() {
        setHogeInt(0);
        setHogeString("");
        setHogeBoolean(false);
        setCardNumber("");
        setMapSelectPlaceCategory("search");
        setNewsInfoNo(-1);
        setIsShowGpsMessage(false);
        setIsExitApp(false);
    }

    /**
     * キャンペーンパラメータを保存する
     *
     * @param uri キャンペーンパラメータ
     */
    public void setCampaign(Uri uri) {
        Logger.v(TAG, "setCampaign:" + uri);

        try {
            if (mTracker != null) {
                // The campaign parameters attach only to the next hit sent through mTracker, such
                // as the next sendAnalyticsEvent or sendAnalyticsScreen call.
                mTracker.setCampaignParamsOnNextHit(uri);
            }
        } catch (Exception ex) {
            Logger.e(TAG, "setCampaign error", ex);
        }
    }

    public void setReferrer(String name) {
        Logger.v(TAG, "setReferrer:" + name);

        try {
            if (mTracker != null) {
                mTracker.setReferrer(name);
            }
        } catch (Exception ex) {
            Logger.e(TAG, "setReferrer error", ex);
        }
    }

    public void sendAnalyticsEvent(String category, String action, String label) {
        Logger.v(TAG, "sendAnalyticsEvent");

        try {
            if (mTracker != null) {
                // Set to "-" before each event so the event is not attributed to the last screen
                // from sendAnalyticsScreen. The tracker keeps "-" until the next screen call.
                mTracker.setScreenName("-");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            }
        } catch (Exception ex) {
            Logger.e(TAG, "sendAnalyticsEvent error", ex);
        }
    }

    public void sendAnalyticsScreen(String name) {
        Logger.v(TAG, "sendAnalyticsScreen");

        try {
            if (mTracker != null) {
                // The screen name stays on the tracker, so later hits carry it until it is
                // replaced.
                mTracker.setScreenName(name);
                mTracker.send(new HitBuilders.ScreenViewBuilder()
                        .build());
            }
        } catch (Exception ex) {
            Logger.e(TAG, "sendAnalyticsEvent error", ex);
        }
    }

    /**
     * Because an activity's pause clears the flag before the next one resumes, this returns false
     * during a switch between activities and whenever the app is in the background.
     */
    public boolean hasResumedActivity() {
        Logger.v(TAG, "hasResumedActivity:" + mHasResumedActivity);

        return mHasResumedActivity;
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null) {
                Logger.v(TAG, "onActivityCreated:" + activity.getComponentName());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity != null) {
                Logger.v(TAG, "onActivityStarted:" + activity.getComponentName());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != null) {
                Logger.v(TAG, "onActivityResumed:" + activity.getComponentName());
            }

            // Set for whichever activity resumed; with one resumed activity at a time a single
            // flag suffices.
            mHasResumedActivity = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != null) {
                Logger.v(TAG, "onActivityPaused:" + activity.getComponentName());
            }

            // Cleared on any pause, even if another activity resumes immediately after.
            mHasResumedActivity = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null) {
                Logger.v(TAG, "onActivityStopped:" + activity.getComponentName());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity != null) {
                Logger.v(TAG, "onActivitySaveInstanceState:" + activity.getComponentName());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != null) {
                Logger.v(TAG, "onActivityDestroyed:" + activity.getComponentName());
            }
        }
    };
}
