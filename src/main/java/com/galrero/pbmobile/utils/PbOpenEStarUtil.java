/*
 * Opens the page registered for PBPAGE_ID_YISHENG by sending one PbUIManager command from the
 * given activity with an empty intent; the host supplies that page through PbPageRegister.
 */
package com.galrero.pbmobile.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

/**
 * 打开易星SDK页面（宿主注册该页面）
 */
public class PbOpenEStarUtil {

    public static void openEStarSDK(FragmentActivity activity) {
        PbUIManager.getInstance().execUICommand(new PbUICommand(PbUIPageDef.PBPAGE_ID_YISHENG, activity, new Intent(), false));
    }
}
