/*
 * Initialises the SDK for a host Application. init stores it as the shared Application, gives it
 * to PbGlobalData and PbPreferenceEngine as their context, and registers PbGlobal's lifecycle
 * callbacks.
 */
package com.galrero.pbmobile;

import android.app.Application;

import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.uimanager.data.PbGlobalData;

/**
 * SDK 的初始化：保存宿主的 Application，为全局数据和偏好设置提供上下文，登记页面生命周期
 */
public class PbMobileApplication {

    public static boolean isInitCalled = false;

    private static Application sApplication;

    private final Application application;

    public PbMobileApplication(Application application) {
        this.application = application;
    }

    public void init() {
        isInitCalled = true;
        // Registers only when the Application differs from the one stored last. Repeated init on
        // the same instance therefore does not add PbGlobal twice and double its count.
        if (sApplication != application) {
            application.registerActivityLifecycleCallbacks(PbGlobal.getInstance());
        }
        sApplication = application;
        PbGlobalData.getInstance().setContext(application);
        PbPreferenceEngine.getInstance().init(application);
    }

    /**
     * Null until init has run.
     */
    public static Application getInstance() {
        return sApplication;
    }
}
