/*
 * Breed menu whose mBreedCode may join several codes with |, paired with its rule list.
 */
package com.galrero.uimanager.data;

import java.util.ArrayList;

/**
 * 品种菜单：品种代码（多个代码以 | 分隔）及其规则
 */
public class PbCUserMarketMenu {
    public String mBreedCode = "";
    public ArrayList<PbCUserMarketMenuRule> mRules = new ArrayList<>();
}
