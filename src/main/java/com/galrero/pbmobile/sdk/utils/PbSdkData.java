/*
 * Process-wide store for data the host hands to the SDK: a phone number and a login callback. Each
 * is kept until the host replaces it.
 */
package com.galrero.pbmobile.sdk.utils;

import com.galrero.pbmobile.sdk.option.PbSdkLoginCallback;

/**
 * 宿主传给 SDK 的数据：手机号和 SDK 登录回调
 */
public class PbSdkData {

    private static PbSdkData instance;

    /**
     * Null until setPhoneNum runs; PbSDKError.ERROR_PHONE_NULL names the case where no phone
     * number was passed.
     */
    private String phoneNum;
    private PbSdkLoginCallback sdkLoginCallback;

    public static synchronized PbSdkData getInstance() {
        if (instance == null) {
            instance = new PbSdkData();
        }
        return instance;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSdkLoginCallback(PbSdkLoginCallback callback) {
        sdkLoginCallback = callback;
    }
}
