/*
 * Callback contract that receives a trading-area item's data as a JSON object.
 */
package com.galrero.uimanager.sdk;

import net.minidev.json.JSONObject;

public interface PbJYDataListener {
    /**
     * 品种交易区触发的回调
     * @param jsonObject 品种数据
     */
    public void WTQuMoney(JSONObject jsonObject);
}
