/*
 * Caches theme colours read from PbThemeConfig.cfg, a JSON object mapping colour ids to colour
 * strings, and serves them by id. init clears and refills the map, so any lookup made before it,
 * or after a failed load, returns 0.
 */
package com.galrero.uimanager.data.theme;

import android.app.Application;
import android.graphics.Color;

import com.galrero.uimanager.data.PbGlobalData;

import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONObject;

/**
 * 样式配置：主题颜色来自配置目录的 PbThemeConfig.cfg（颜色ID到 "#RRGGBB"）
 */
public class PbThemeManager {

    private static PbThemeManager instance;

    private final Map<String, Integer> colors = new HashMap<>();

    public static synchronized PbThemeManager getInstance() {
        if (instance == null) {
            instance = new PbThemeManager();
        }
        return instance;
    }

    public void init(Application application) {
        colors.clear();
        Object theme = PbGlobalData.getInstance().readConfig("PbThemeConfig.cfg");
        // A config that is not a JSON object leaves the map empty, so every lookup then gives 0.
        if (theme instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) theme).entrySet()) {
                // For example "#112233" is parsed to the opaque int 0xFF112233; a value
                // Color.parseColor cannot parse throws out of init, leaving the map partly filled.
                colors.put(entry.getKey(), Color.parseColor(String.valueOf(entry.getValue())));
            }
        }
    }

    /**
     * The colour of that id; 0 (transparent) when the theme has none.
     */
    public int getColorById(String id) {
        Integer color = colors.get(id);
        return color == null ? 0 : color;
    }
}
