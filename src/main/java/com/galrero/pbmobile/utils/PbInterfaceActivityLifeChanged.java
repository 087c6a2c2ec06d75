/*
 * Listener that PbLifecycleFragment calls with its host page when that page resumes and when it
 * stops.
 */
package com.galrero.pbmobile.utils;

import android.app.Activity;

/**
 * 页面生命周期变化的监听
 */
public interface PbInterfaceActivityLifeChanged {
    void onActivityResume(Activity activity);

    void onActivityStop(Activity activity);
}
