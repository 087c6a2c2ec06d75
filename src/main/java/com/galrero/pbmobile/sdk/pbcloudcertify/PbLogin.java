package com.galrero.pbmobile.sdk.pbcloudcertify;

/**
 * 登录处理类对象
 */
public class PbLogin {
}
