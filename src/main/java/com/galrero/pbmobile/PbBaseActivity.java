/*
 * Base SDK page that adds each instance to PbActivityStack when created and removes it when
 * destroyed.
 */
package com.galrero.pbmobile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * SDK 页面的基类：创建时加入页面栈，销毁时移出
 */
public class PbBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PbActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the stack stops reporting this page before teardown
        // starts.
        PbActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
