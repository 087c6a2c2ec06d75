package com.galrero.pbkit.config.system;

import com.galrero.commutils.fileutils.PbFileService;
import com.galrero.uimanager.data.PbGlobalData;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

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
        String content = new PbFileService(null).readFileWithPath(PbGlobalData.getInstance().getPbresConfPathWithFileName("PbCommonConfig.cfg"));
        Object parsed = content == null ? null : JSONValue.parse(content);
        return parsed instanceof JSONObject && Boolean.TRUE.equals(((JSONObject) parsed).get("supportScreenCapture"));
    }
}
