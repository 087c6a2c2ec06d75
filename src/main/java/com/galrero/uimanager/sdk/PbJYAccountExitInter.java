package com.galrero.uimanager.sdk;

/**
 * 账户失效的回调，宿主通过 PbKitSdkData.setJYAccountExitInter 传入
 */
public interface PbJYAccountExitInter {
    void LogintOut();
}
