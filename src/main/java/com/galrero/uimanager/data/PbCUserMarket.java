/*
 * One market in the futures config; callers fill its breed menus through the returned list
 * reference.
 */
package com.galrero.uimanager.data;

import java.util.ArrayList;

/**
 * 期货配置中的一个市场及其品种菜单
 */
public class PbCUserMarket {

    private final ArrayList<PbCUserMarketMenu> marketMenuList = new ArrayList<>();

    public ArrayList<PbCUserMarketMenu> getMarketMenuList() {
        return marketMenuList;
    }
}
