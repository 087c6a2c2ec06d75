package com.galrero.pbmobile.startup;

import android.os.Bundle;

import com.galrero.pbmobile.PbBaseActivity;
import com.galrero.pbmobile.sdk.functionnavi.FunctionNavigator;

/**
 * 启动SDK的页面：标记SDK已启动，打开 intent 的 pageId 页面后关闭
 */
public class PbStartupActivity extends PbBaseActivity {

    public static boolean isStartupActivityFirstLaunched = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartupActivityFirstLaunched = false;
        new FunctionNavigator(this).jumpNavItemByPageId(getIntent().getIntExtra("pageId", -1), this);
        finish();
    }
}
