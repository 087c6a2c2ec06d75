package com.galrero.pbkit.config.system;

import com.galrero.commutils.fileutils.PbFileService;
import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.uimanager.data.PbGlobalData;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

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
        String content = new PbFileService(null).readFileWithPath(PbGlobalData.getInstance().getPbresConfPathWithFileName("PbTradeConfig.cfg"));
        Object parsed = content == null ? null : JSONValue.parse(content);
        return parsed instanceof JSONObject ? PbSTD.StringToInt(((JSONObject) parsed).getAsString(field)) : 0;
    }

    public int getRiskSupport() {
        return readInt("riskSupport");
    }

    public int getTradeJSDType() {
        return readInt("tradeJSDType");
    }
}
