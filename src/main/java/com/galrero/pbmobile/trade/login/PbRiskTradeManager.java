/*
 * Requests the risk disclosure for the current trade connection. It passes PbJYDataManager the
 * current cid, the risk book page id twice, and the risk warning version stored on the current
 * trade data.
 */
package com.galrero.pbmobile.trade.login;

import android.support.v4.app.FragmentActivity;

import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

/**
 * 风险揭示书：为当前账号请求风险揭示（6080）
 */
public class PbRiskTradeManager {

    public void showRiskBook(FragmentActivity activity) {
        PbJYDataManager manager = PbJYDataManager.getInstance();
        manager.Request_riskWarning(manager.getCurrentCid(), PbUIPageDef.PBPAGE_ID_RISK_TRADE_BOOK,
                PbUIPageDef.PBPAGE_ID_RISK_TRADE_BOOK, manager.getCurrentTradeData().getRiskWarningVersion());
    }
}
