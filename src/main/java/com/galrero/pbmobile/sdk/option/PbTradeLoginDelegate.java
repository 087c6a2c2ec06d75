/*
 * Trade login delegate that holds the Context given by the host for its lifetime.
 */
package com.galrero.pbmobile.sdk.option;

import android.content.Context;

/**
 * 交易登录代理
 */
public class PbTradeLoginDelegate {

    private final Context context;

    public PbTradeLoginDelegate(Context context) {
        this.context = context;
    }
}
