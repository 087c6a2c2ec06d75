/*
 * Holds the state of one trade connection: login and connect flags, local order caches, the risk
 * warning version and the latest JSON reply for each query kind, all stored through plain setters.
 * Three refresh methods pull a reply for a fixed function number from PbTradeController through
 * readModuleReply. readModuleReply finds this object's cid by searching PbJYDataManager's map, so
 * the object must be in that map for the engine to be asked about its connection. Reconnect sends
 * a login request, and onTradeReconnectSuccess marks the connection logged in when the reply is
 * handed over.
 */
package com.galrero.uimanager.data;

import com.galrero.pbkit.trade.PbTradeController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * 一个交易连接的交易数据：登录和连接状态，以及每个查询最近的应答
 */
public class PbTradeData {

    /**
     * Both dates start empty until filled from trade replies.
     */
    public String last_trade_date = "";
    public String trade_date = "";
    public boolean mTradeLoginFlag = false;
    /**
     * Starts at 0; only updateConnectStatus and onTradeReconnectSuccess change it here.
     */
    public int mCurrentConnectState = 0;
    /** 网络状态，1705 为网络可用 */
    public int mCurrentNetworkState = 1705;
    public String mSupportTJD = "";
    /** 原子功能提交的委托请求号 */
    public HashSet<Integer> mWTRequestNOSet = new HashSet<>();
    /** 本地维护的委托编号 */
    public ArrayList<String> mLocalWTBH = new ArrayList<>();

    /**
     * Null until setRiskWarningVersion runs; PbRiskTradeManager sends this value with its risk
     * warning request.
     */
    private String riskWarningVersion;

    public JSONObject mMoney;
    public JSONObject mDRCJ;
    public JSONObject mHoldStock;
    public JSONObject mDRWT;
    public JSONObject mLSWT;
    public JSONObject mLSCJ;
    public JSONObject mCJHB;
    public JSONObject mOptionList;
    public JSONObject mWT;
    public JSONObject mKMSL;
    public JSONObject mGDZH;
    public JSONObject mXQWT;
    public JSONObject mKXQSL;
    public JSONObject mFJYWT;
    public JSONObject mXQZP;
    public JSONObject mXQLSZP;
    public JSONObject mBDCC;
    public JSONObject mBDKDJSL;
    public JSONObject mBDKJDSL;
    public JSONObject mYZZZ;
    public JSONObject mLSZJLS;
    public JSONObject mBCMoney;
    public JSONObject mZHBZJCLQD;
    public JSONObject mUnwindPermission;
    public JSONObject mReconnectData;

    /**
     * Each setter replaces the stored reply, null included, without merging it with earlier data.
     */
    public void SetMoney(JSONObject jData) { mMoney = jData; }
    public void SetDRCJ(JSONObject jData) { mDRCJ = jData; }
    public void SetHoldStock(JSONObject jData) { mHoldStock = jData; }
    public void SetDRWT(JSONObject jData) { mDRWT = jData; }
    public void SetLSWT(JSONObject jData) { mLSWT = jData; }
    public void SetLSCJ(JSONObject jData) { mLSCJ = jData; }
    public void SetCJHB(JSONObject jData) { mCJHB = jData; }
    public void SetOptionList4(JSONObject jData) { mOptionList = jData; }
    public void SetWT(JSONObject jData) { mWT = jData; }
    public void SetKMSL(JSONObject jData) { mKMSL = jData; }
    public void SetGDZH(JSONObject jData) { mGDZH = jData; }
    public void SetXQWT(JSONObject jData) { mXQWT = jData; }
    public void SetKXQSL(JSONObject jData) { mKXQSL = jData; }
    public void SetFJYWT(JSONObject jData) { mFJYWT = jData; }
    public void SetXQZP(JSONObject jData) { mXQZP = jData; }
    public void SetXQLSZP(JSONObject jData) { mXQLSZP = jData; }
    public void SetBDCC(JSONObject jData) { mBDCC = jData; }
    public void SetBDKDJSL(JSONObject jData) { mBDKDJSL = jData; }
    public void SetBDKJDSL(JSONObject jData) { mBDKJDSL = jData; }
    public void SetYZZZ(JSONObject jData) { mYZZZ = jData; }
    public void SetLSZJLS(JSONObject jData) { mLSZJLS = jData; }
    public void SetBCMoney(JSONObject jData) { mBCMoney = jData; }
    public void setM_ZHBZJCLQD(JSONObject jData) { mZHBZJCLQD = jData; }
    public void setUnwindPermission(JSONObject jData) { mUnwindPermission = jData; }

    public JSONObject GetHoldStock() {
        return mHoldStock;
    }

    /**
     * The cid under which PbJYDataManager keeps this data, or -1.
     */
    private int getCid() {
        // Matches by identity, so an equal but different object is not found; the search walks
        // every connection on each call.
        for (Map.Entry<Integer, PbTradeData> entry : PbJYDataManager.getInstance().mTradeDataMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        // The engine is then asked with cid -1.
        return -1;
    }

    /**
     * The reply the engine keeps for this data's connection and the function, or null.
     */
    private JSONObject readModuleReply(int function) {
        // Starts with a 512000-byte buffer. Each positive result repeats the call with a new
        // buffer twice that size; for example, a result of 600000 gives a 1200000-byte buffer for
        // the retry.
        int bufLen = 1024 * 500;
        byte[] buf = new byte[bufLen];
        int res;
        // getCid is evaluated again on every round of the loop.
        while ((res = PbTradeController.getInstance().WTRequestRe(getCid(), function, bufLen, buf)) > 0) {
            bufLen = res * 2;
            buf = new byte[bufLen];
        }
        // A negative result gives no reply; only zero ends the loop with a buffer to parse.
        if (res < 0) {
            return null;
        }
        // Any parsed value that is not a JSON object, such as an array, yields null.
        Object reply = JSONValue.parse(buf);
        return reply instanceof JSONObject ? (JSONObject) reply : null;
    }

    public void SetHoldStockWithModuleRe() {
        // A failed read stores null, so the previous holdings are cleared rather than kept.
        SetHoldStock(readModuleReply(6014));
    }

    public void SetDRWTWithModuleRe() {
        SetDRWT(readModuleReply(6019));
    }

    public void SetDRCJWithModuleRe() {
        SetDRCJ(readModuleReply(6013));
    }

    public void updateConnectStatus(int status) {
        mCurrentConnectState = status;
    }

    /**
     * Empties both the request-number set and the locally kept order numbers together.
     */
    public void clearWTLogInfoCache() {
        mWTRequestNOSet.clear();
        mLocalWTBH.clear();
    }

    /**
     * The reconnect reply: the connection is up and logged in again.
     */
    public void onTradeReconnectSuccess(JSONObject jData) {
        // Stores the reply and sets the login flag and connect state 1709 together, so readers see
        // a logged-in connection as soon as the reply is kept.
        mReconnectData = jData;
        mTradeLoginFlag = true;
        updateConnectStatus(1709);
    }

    /**
     * Logs in again (6011) through the engine with the login parameters.
     */
    public void processTradeReconnect(String reqParam) {
        // The first two arguments are 0; nothing here waits for the reply, which
        // onTradeReconnectSuccess records.
        PbTradeController.getInstance().WTRequest(0, 0, getCid(), 6011, reqParam);
    }

    public String getRiskWarningVersion() {
        return riskWarningVersion;
    }

    public void setRiskWarningVersion(String version) {
        riskWarningVersion = version;
    }
}
