/*
 * Entry page that starts the SDK. On create it clears the first-launch flag and loads the theme
 * for the Application. It then jumps to the page whose id the intent carries as pageId, and
 * finishes itself.
 */
package com.galrero.pbmobile.startup;

import android.os.Bundle;

import com.galrero.pbmobile.PbBaseActivity;
import com.galrero.pbmobile.sdk.functionnavi.FunctionNavigator;
import com.galrero.uimanager.data.theme.PbThemeManager;

/**
 * 启动SDK的页面：标记SDK已启动，加载主题，打开 intent 的 pageId 页面后关闭
 */
public class PbStartupActivity extends PbBaseActivity {

    /**
     * Starts true and is cleared on the first create of this page, so it stays false for the rest
     * of the process.
     */
    public static boolean isStartupActivityFirstLaunched = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartupActivityFirstLaunched = false;
        PbThemeManager.getInstance().init(getApplication());
        // Without a pageId extra the jump is made for id -1.
        new FunctionNavigator(this).jumpNavItemByPageId(getIntent().getIntExtra("pageId", -1), this);
        finish();
    }
}
