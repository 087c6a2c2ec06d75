/*
 * Tracks whether the app is in the foreground by counting started activities through the platform
 * lifecycle callbacks. PbMobileApplication registers this singleton with the host Application;
 * from then on each activity start adds one and each stop subtracts one.
 */
package com.galrero.pbmobile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台状态：统计已启动（started）的页面数
 */
public class PbGlobal implements Application.ActivityLifecycleCallbacks {

    private static PbGlobal instance;

    /**
     * Number of activities between onStart and onStop; two pages started and one stopped leaves 1,
     * which still counts as foreground.
     */
    private int startedActivities = 0;

    public static synchronized PbGlobal getInstance() {
        if (instance == null) {
            instance = new PbGlobal();
        }
        return instance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    /**
     * The remaining callbacks are required by the interface but take no part in the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
