/*
 * Plain rule record; all three fields start null until filled.
 */
package com.galrero.uimanager.data;

/**
 * 品种菜单规则：类型、市场ID和合约代码
 */
public class PbCUserMarketMenuRule {
    public String mType;
    public String mMarketID;
    public String mCode;
}
