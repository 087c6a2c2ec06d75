package com.galrero.pbmobile.sdk.minihq;

/**
 * 迷你行情交易对象
 */
public class PbHQandTrade {
}
