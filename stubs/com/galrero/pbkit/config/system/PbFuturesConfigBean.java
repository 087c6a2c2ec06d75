package com.galrero.pbkit.config.system;

import com.galrero.uimanager.data.PbCUserMarket;
import com.galrero.uimanager.data.PbCUserMarketMenu;
import com.galrero.uimanager.data.PbCUserMarketMenuRule;
import com.galrero.uimanager.data.PbGlobalData;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Stand-in for the maker's futures config: the markets of PbFuturesConfig.cfg in the config
 * folder, a JSON array of {"menus":[{"breedCode","rules":[{"type","marketID","code"}]}]}.
 */
public class PbFuturesConfigBean {

    private static PbFuturesConfigBean instance;

    public static synchronized PbFuturesConfigBean getInstance() {
        if (instance == null) {
            instance = new PbFuturesConfigBean();
        }
        return instance;
    }

    /**
     * The configured markets; empty when the file is absent.
     */
    public List<PbCUserMarket> getSettingList() {
        List<PbCUserMarket> markets = new ArrayList<>();
        Object parsed = PbGlobalData.getInstance().readConfig("PbFuturesConfig.cfg");
        if (!(parsed instanceof JSONArray)) {
            return markets;
        }
        for (Object m : (JSONArray) parsed) {
            PbCUserMarket market = new PbCUserMarket();
            JSONArray menus = (JSONArray) ((JSONObject) m).get("menus");
            for (Object n : menus == null ? new JSONArray() : menus) {
                PbCUserMarketMenu menu = new PbCUserMarketMenu();
                menu.mBreedCode = ((JSONObject) n).getAsString("breedCode");
                JSONArray rules = (JSONArray) ((JSONObject) n).get("rules");
                for (Object r : rules == null ? new JSONArray() : rules) {
                    PbCUserMarketMenuRule rule = new PbCUserMarketMenuRule();
                    rule.mType = ((JSONObject) r).getAsString("type");
                    rule.mMarketID = ((JSONObject) r).getAsString("marketID");
                    rule.mCode = ((JSONObject) r).getAsString("code");
                    menu.mRules.add(rule);
                }
                market.getMarketMenuList().add(menu);
            }
            markets.add(market);
        }
        return markets;
    }
}
