package com.galrero.pbkit.hq;

import com.galrero.hqunit.data.PbNameTableItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's quote data manager. The quote server fills the name table; here the
 * example or a test puts the items in with addNameTableItem.
 */
public class PbHQDataManager {

    private static PbHQDataManager instance;

    private final Map<String, PbNameTableItem> nameTable = new HashMap<>();
    private String allHqMarketLoginType = "";

    public static synchronized PbHQDataManager getInstance() {
        if (instance == null) {
            instance = new PbHQDataManager();
        }
        return instance;
    }

    public synchronized void addNameTableItem(PbNameTableItem item) {
        nameTable.put(item.MarketID + "|" + item.ContractID, item);
    }

    /**
     * The item of that market and contract code, or null when the name table has none.
     */
    public synchronized PbNameTableItem getNameTableItem(short market, String code) {
        return nameTable.get(market + "|" + code);
    }

    /**
     * Marks the login type whose markets the whole quote name table serves.
     */
    public synchronized void setPbNameTableItemAllHqMarket(String loginType) {
        allHqMarketLoginType = loginType;
    }
}
