package com.galrero.hqunit.data;

/**
 * Stand-in for the maker's quote library: one contract of the quote server's name table.
 */
public class PbNameTableItem {
    public short MarketID;
    public String ContractID = "";
    public String ExchContractID = "";
    public short GroupFlag;
}
