package com.galrero.pbkit.trade;

/**
 * Stand-in for the maker's trade library: one bank of a bank-transfer reply.
 */
public class PbTradeBankItem {
    public String mHBDM;      // 币种
    public String mYECXMMBZ;  // 余额查询密码标志
    public String mYHBM;      // 银行编码
    public String mYHFZXDM;   // 银行分支行代码
    public String mYHMC;      // 银行名称
    public String mYHMMBZ;    // 银行密码标志
    public String mZJZH;      // 资金帐号
    public String mZJMMBZ;    // 资金密码标志
    public String mYHZH;      // 银行帐号
}
