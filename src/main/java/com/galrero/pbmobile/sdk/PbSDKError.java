package com.galrero.pbmobile.sdk;

/**
 * SDK 调用失败的原因
 */
public enum PbSDKError {
    /** 宿主未传入手机号 */
    ERROR_PHONE_NULL,
    /** SDK 未启动 */
    ERROR_SDK_NOT_START
}
