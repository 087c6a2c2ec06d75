/*
 * Holds values passed in from outside the SDK in one shared instance: a sub-provider identifier, a
 * Handler for login results, callbacks for account exit, log upload and trading-area data, and a
 * custom-login-page flag. Callers store values on the object from getInstance, and other code
 * reads them back later. Nothing here is validated. Any callback that was never set is returned as
 * null, the flag defaults to false, and sdkType starts as an empty string.
 */
package com.galrero.uimanager.sdk;

import android.os.Handler;

/**
 * 此类是用来保存外部传递进来的数据
 *
 */
public class PbKitSdkData
{
    //子服务商唯一标识
    private String sdkType = "";
    //登录成功或者失败的处理
    private Handler loginHandle;
    //账户失效的回调
    private PbJYAccountExitInter jyAccountExitInter;
    //上传交易流水的回调
    private PbJYLogInterface jyLogInterface;
    //记录品种交易区触发的回调
    private PbJYDataListener jyDataListener;

    //记录进来的登录模块是否用用自定义的登录页面 true:用；false：不用
    private boolean useCustomLoginPage;


    //单例模式
    private static PbKitSdkData instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; it is created lazily
     * and never cleared.
     */
    public static final synchronized PbKitSdkData getInstance() {
        if (instance == null) {
            instance = new PbKitSdkData();
        }
        return instance;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public Handler getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(Handler mLoginHandle) {
        loginHandle = mLoginHandle;
    }

    public PbJYAccountExitInter getJYAccountExitInter() {
        return jyAccountExitInter;
    }

    public void setJYAccountExitInter(PbJYAccountExitInter jyAccountExitInter) {
        this.jyAccountExitInter = jyAccountExitInter;
    }

    public PbJYLogInterface getJyLogInterface() {
        return jyLogInterface;
    }

    public void setJyLogInterface(PbJYLogInterface jyLogInterface) {
        this.jyLogInterface = jyLogInterface;
    }

    public boolean isUseCustomLoginPage() {
        return useCustomLoginPage;
    }

    public void setUseCustomLoginPage(boolean mUseCustomLoginPage) {
        this.useCustomLoginPage = mUseCustomLoginPage;
    }

    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    public void setJyDataListener(PbJYDataListener jyDataListener) {
        this.jyDataListener = jyDataListener;
    }

    public PbJYDataListener getJyDataListener() {
        return jyDataListener;
    }
}
