/*
 * Keeps cloud sign-in state locally. The token lives under cloudToken in the PbRegisterConfig
 * preferences, so the visitor check and logout only read or remove that entry. The register page
 * is opened through a PbUIManager command. Whether cloud-notice queries are for a custom user is
 * held in memory only.
 */
package com.galrero.pbmobile.register;

import android.content.Intent;
import android.text.TextUtils;

import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

/**
 * 云认证（注册登录）：登录令牌保存在偏好设置中，不连接服务器
 */
public class PbRegisterManager {

    private static final String PREF_REGISTER = "PbRegisterConfig";
    private static final String KEY_TOKEN = "cloudToken";

    private static PbRegisterManager instance;

    /**
     * Starts false, so the YTZ launch managers query as a visitor until prepareYTZ(true) is
     * called.
     */
    private boolean ytzCustomUser = false;

    public static synchronized PbRegisterManager getInstance() {
        if (instance == null) {
            instance = new PbRegisterManager();
        }
        return instance;
    }

    /**
     * A missing token reads as the empty default, so both an absent key and an empty saved value
     * count as a visitor.
     */
    public boolean isVisitorWithoutToken() {
        return TextUtils.isEmpty(PbPreferenceEngine.getInstance().getString(PREF_REGISTER, KEY_TOKEN, ""));
    }

    /**
     * Keeps which user the cloud-notice queries are for: a custom user or a visitor.
     */
    public void prepareYTZ(boolean isCustom) {
        ytzCustomUser = isCustom;
    }

    public boolean isYTZCustomUser() {
        return ytzCustomUser;
    }

    /**
     * Afterwards the token is absent, so isVisitorWithoutToken returns true.
     */
    public void logoutRegisterFromSDK() {
        PbPreferenceEngine.getInstance().removeKey(PREF_REGISTER, KEY_TOKEN);
    }

    public void showRegisterPage() {
        PbUIManager.getInstance().execUICommand(new PbUICommand(PbUIPageDef.PBPAGE_ID_REGISTER, null, new Intent(), false));
    }
}
