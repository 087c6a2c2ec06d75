/*
 * Keeps a process-wide list of SDK pages in creation order. The page added last and not yet
 * removed is the current one; PbBaseActivity adds and removes the entries.
 */
package com.galrero.pbmobile;

import android.app.Activity;

import java.util.ArrayList;

/**
 * SDK 页面栈：最后加入且未销毁的页面为当前页面
 */
public class PbActivityStack {

    private static PbActivityStack instance;

    private final ArrayList<Activity> activities = new ArrayList<>();

    public static synchronized PbActivityStack getInstance() {
        if (instance == null) {
            instance = new PbActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns null on an empty stack, otherwise the last entry, so a page created later hides
     * earlier pages that are still alive.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
