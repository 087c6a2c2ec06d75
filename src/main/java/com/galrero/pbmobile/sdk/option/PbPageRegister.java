/*
 * Lets the host bind a page id to its own Activity class; the pair goes straight to PbUIManager's
 * registry.
 */
package com.galrero.pbmobile.sdk.option;

import android.app.Activity;

import com.galrero.uimanager.uicontroll.PbUIManager;

/**
 * 页面注册对象：宿主为页面ID注册自己的页面
 */
public class PbPageRegister {

    public void registerPage(int pageId, Class<? extends Activity> activityClass) {
        PbUIManager.getInstance().registerPage(pageId, activityClass);
    }
}
