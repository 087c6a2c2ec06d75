package com.galrero.pbkit.config.system;

import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.uimanager.data.PbGlobalData;

import net.minidev.json.JSONObject;

/**
 * Stand-in for the maker's trade config: fields "riskSupport" and "tradeJSDType" of
 * PbTradeConfig.cfg in the config folder (0 when the file or field is absent).
 */
public class PbTradeConfigJson {

    private static PbTradeConfigJson instance;

    public static synchronized PbTradeConfigJson getInstance() {
        if (instance == null) {
            instance = new PbTradeConfigJson();
        }
        return instance;
    }

    private int readInt(String field) {
        Object parsed = PbGlobalData.getInstance().readConfig("PbTradeConfig.cfg");
        return parsed instanceof JSONObject ? PbSTD.StringToInt(((JSONObject) parsed).getAsString(field)) : 0;
    }

    public int getRiskSupport() {
        return readInt("riskSupport");
    }

    public int getTradeJSDType() {
        return readInt("tradeJSDType");
    }
}
