/*
 * Holds one navigation request: the page id to open, the source activity (which may be null), the
 * intent whose extras are carried over, and whether to finish the source.
 */
package com.galrero.uimanager.uicontroll;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转命令：打开 pageId 注册的页面，closeBefore 时关闭来源页面
 */
public class PbUICommand {

    final int pageId;
    final Activity activity;
    final Intent intent;
    final boolean closeBefore;

    public PbUICommand(int pageId, Activity activity, Intent intent, boolean closeBefore) {
        this.pageId = pageId;
        this.activity = activity;
        this.intent = intent;
        this.closeBefore = closeBefore;
    }
}
