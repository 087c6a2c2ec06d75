package com.galrero.pbmobile.trade.tradedetailpages;

import com.galrero.pbmobile.PbBaseActivity;

/**
 * 交易详情页面
 */
public class PbTradeDetailActivity extends PbBaseActivity {
}
