/*
 * Resets and restarts the SDK. clear drops the current JSD content and the trade connection data
 * held by the data managers. reStartByMode launches PbStartupActivity again, tagged with the saved
 * address mode.
 */
package com.galrero.pbmobile.startup;

import android.app.Application;
import android.content.Intent;

import com.galrero.pbmobile.sdk.functionnavi.FunctionNavigator;
import com.galrero.pbmobile.settings.address.PbAddressUtils;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbTradeJSDManager;

/**
 * 启动控制：清理业务单例，按地址模式重新启动SDK
 */
public class PbStartupUIController {

    private static PbStartupUIController instance;

    public static synchronized PbStartupUIController getInstance() {
        if (instance == null) {
            instance = new PbStartupUIController();
        }
        return instance;
    }

    public void clear() {
        PbTradeJSDManager.getInstance().clearCurrentJSDContent();
        PbJYDataManager.getInstance().clearTradeConnectData();
    }

    public void reStartByMode(Application application) {
        Intent intent = new Intent(application, PbStartupActivity.class);
        // The saved mode travels as PB_RES_TYPE, the same key PbResManager.needCopyRes compares
        // with the saved mode.
        intent.putExtra("PB_RES_TYPE", PbAddressUtils.getAddressMode());
        // FunctionNavigator builds the jump intent for page -1 from this one; its result replaces
        // the local intent, so the flag below is added to what it returns.
        intent = FunctionNavigator.getJumpIntent(-1, intent);
        // Needed because the start comes from an Application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
