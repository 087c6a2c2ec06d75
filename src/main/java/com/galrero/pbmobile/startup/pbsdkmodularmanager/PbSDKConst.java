package com.galrero.pbmobile.startup.pbsdkmodularmanager;

/**
 * SDK 常量
 */
public class PbSDKConst {
    /** 表明页面是从 SDK 跳转的 extra 名 */
    public static final String KEY_MODULAR = "PbSDKModular";
}
