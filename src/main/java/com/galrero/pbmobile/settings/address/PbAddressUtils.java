/*
 * Saves and reads the address mode as a string under AddressMode in the MySettingConfig
 * preferences. PbStartupUIController puts it on the restart intent, and PbResManager compares
 * incoming bundles against it.
 */
package com.galrero.pbmobile.settings.address;

import com.galrero.commutils.fileutils.PbPreferenceEngine;

/**
 * 地址模式：保存在偏好设置中
 */
public class PbAddressUtils {

    private static final String PREF_SETTING = "MySettingConfig";
    private static final String KEY_ADDRESS_MODE = "AddressMode";

    public static void switchAddressMode(String addressMode) {
        PbPreferenceEngine.getInstance().saveString(PREF_SETTING, KEY_ADDRESS_MODE, addressMode);
    }

    /**
     * The saved address mode; "" when none was saved.
     */
    public static String getAddressMode() {
        return PbPreferenceEngine.getInstance().getString(PREF_SETTING, KEY_ADDRESS_MODE, "");
    }
}
