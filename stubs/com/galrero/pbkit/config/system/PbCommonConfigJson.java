package com.galrero.pbkit.config.system;

import com.galrero.uimanager.data.PbGlobalData;

import net.minidev.json.JSONObject;

/**
 * Stand-in for the maker's common config: field "supportScreenCapture" of PbCommonConfig.cfg in
 * the config folder (false when the file or field is absent).
 */
public class PbCommonConfigJson {

    private static PbCommonConfigJson instance;

    public static synchronized PbCommonConfigJson getInstance() {
        if (instance == null) {
            instance = new PbCommonConfigJson();
        }
        return instance;
    }

    public boolean isSupportScreenCapture() {
        Object parsed = PbGlobalData.getInstance().readConfig("PbCommonConfig.cfg");
        return parsed instanceof JSONObject && Boolean.TRUE.equals(((JSONObject) parsed).get("supportScreenCapture"));
    }
}
