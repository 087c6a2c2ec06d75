/*
 * Callback for the SDK login page that receives the PbSDKError of a failed call.
 */
package com.galrero.pbmobile.sdk.option;

import com.galrero.pbmobile.sdk.PbSDKError;

/**
 * SDK 登录页的回调
 */
public interface PbSdkLoginCallback {
    void onFailure(PbSDKError error);
}
