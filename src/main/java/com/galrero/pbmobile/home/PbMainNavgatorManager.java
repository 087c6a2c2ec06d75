/*
 * Process-wide holder for the navigation click listener the host sets for the function home page;
 * only the last listener given is kept.
 */
package com.galrero.pbmobile.home;

import com.galrero.pbmobile.sdk.OnNavItemClickListener;

/**
 * 功能主页导航：保存宿主设置的导航点击监听
 */
public class PbMainNavgatorManager {

    private static PbMainNavgatorManager instance;

    private OnNavItemClickListener onNavItemClickListener;

    public static synchronized PbMainNavgatorManager getInstance() {
        if (instance == null) {
            instance = new PbMainNavgatorManager();
        }
        return instance;
    }

    public void setOnNavItemClickListener(OnNavItemClickListener listener) {
        onNavItemClickListener = listener;
    }
}
