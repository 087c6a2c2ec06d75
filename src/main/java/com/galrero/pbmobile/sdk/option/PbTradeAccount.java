/*
 * Tells the host whether the trade account is online by asking PbJYDataManager whether its current
 * user is valid.
 */
package com.galrero.pbmobile.sdk.option;

import com.galrero.uimanager.data.PbJYDataManager;

/**
 * 交易账号状态
 */
public class PbTradeAccount {

    public static boolean isAccountOnline() {
        return PbJYDataManager.getInstance().checkCurrentUserValid();
    }
}
