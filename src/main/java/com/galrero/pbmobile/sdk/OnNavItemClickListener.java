package com.galrero.pbmobile.sdk;

/**
 * 功能主页导航点击监听，宿主通过 FunctionNavigator.setOnNavItemClickListener 设置
 */
public interface OnNavItemClickListener {
}
