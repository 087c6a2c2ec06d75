/*
 * Sends SDK events to the host as in-process broadcasts through LocalBroadcastManager. Intents
 * with no action get the shared ACTION, so a host receiver filtering on it sees them.
 */
package com.galrero.pbmobile.sdk.option;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * SDK 向宿主发送的本地广播
 */
public class PbBroadCastManager {

    public static final String ACTION = "PbBroadCastManager.action";

    /**
     * An intent without action is sent as ACTION.
     */
    public static void sendLocalBroadcast(Context context, Intent intent) {
        // An action already set is kept, so callers can still send on their own action.
        if (intent.getAction() == null) {
            intent.setAction(ACTION);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
