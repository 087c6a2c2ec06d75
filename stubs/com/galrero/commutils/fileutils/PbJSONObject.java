package com.galrero.commutils.fileutils;

import net.minidev.json.JSONObject;

/**
 * Stand-in for the maker's JSON helper: a JSON object whose values can be sent as numbers.
 */
public class PbJSONObject {

    private final JSONObject json = new JSONObject();

    /**
     * @param isNumber true sends a numeric value without quotes; false sends it as text
     */
    public void put(String key, String value, boolean isNumber) {
        if (isNumber) {
            json.put(key, new java.math.BigDecimal(value));
        } else {
            json.put(key, value);
        }
    }

    public String toJSONString() {
        return json.toJSONString();
    }
}
