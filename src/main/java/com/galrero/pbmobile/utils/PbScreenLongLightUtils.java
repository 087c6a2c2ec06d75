/*
 * Reads and writes two display settings under "MySettingConfig" in preferences. Auto-sleep is
 * applied to an activity window as FLAG_KEEP_SCREEN_ON, and the screen-capture setting decides
 * whether capture must be blocked.
 */
package com.galrero.pbmobile.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.pbkit.config.system.PbCommonConfigJson;
import com.galrero.uimanager.sdk.PbKitSdkData;

public class PbScreenLongLightUtils {

    public static boolean isScreenAutoSleep() {
        // Defaults to true, so the screen may sleep unless setScreenLongLight has been called.
        return PbPreferenceEngine.getInstance().getBoolean("MySettingConfig", "IsScreenAutoSleep", true);
    }

    public static boolean isScreenCapture() {
        return PbPreferenceEngine.getInstance().getBoolean("MySettingConfig", "IsScreenCapture", true);
    }

    /**
     * 是否需要对 Activity 禁止截图
     *
     * @return true 需要禁止截图  false 允许截图
     */
    public static boolean isActivityScreenCapture() {
        // A true result means capture is blocked. The user's choice counts only when the SDK type
        // is empty and the common config supports the setting; the saved default of true then
        // gives false, so capture is allowed. Every other path blocks.
        if (TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {
            if (PbCommonConfigJson.getInstance().isSupportScreenCapture()) {
                return !isScreenCapture();
            }
        }
        return true;
    }

    public static void keepScreenLongLight(Activity activity) {

        if (activity == null) {
            return;
        }

        // Keep-on is added only when auto-sleep is off; otherwise the flag is cleared, which
        // removes one set earlier.
        boolean isOpenScreenLongLight = !isScreenAutoSleep();
        Window window = activity.getWindow();
        if (isOpenScreenLongLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setScreenAutoSleep() {
        PbPreferenceEngine.getInstance().saveBoolean("MySettingConfig", "IsScreenAutoSleep", true);
    }

    public static void setScreenLongLight() {
        PbPreferenceEngine.getInstance().saveBoolean("MySettingConfig", "IsScreenAutoSleep", false);
    }

}
