/*
 * Process-wide singleton holding profit-and-loss check data keyed by contract; clearContractMap
 * drops every entry at once.
 */
package com.galrero.pbmobile.trade;

import java.util.HashMap;

/**
 * 止盈止损检查：按合约记录的检查数据
 */
public class ProfitCheckManager {

    private static ProfitCheckManager instance;

    /**
     * Values are untyped objects keyed by contract string.
     */
    private final HashMap<String, Object> contractMap = new HashMap<>();

    public static synchronized ProfitCheckManager getInstance() {
        if (instance == null) {
            instance = new ProfitCheckManager();
        }
        return instance;
    }

    public void clearContractMap() {
        contractMap.clear();
    }
}
