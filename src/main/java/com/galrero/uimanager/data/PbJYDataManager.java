/*
 * Holds the app-wide trading session state in a lazily created singleton: a list of PbUser
 * entries, a map from connection id (cid) to PbTradeData, and a current cid that most requests
 * fall back to when given a negative cid. Request_* methods build JSON parameter objects keyed by
 * numeric field tags, pass them to PbTradeController and return its request number. Replies come
 * back through parseJYData and server pushes through parseJYPushData; both dispatch on the
 * function number and store results in that cid's PbTradeData. Logout methods call WTLoginOut and
 * mark the trade data logged out. An idle timer logs out every account after a number of minutes;
 * order-placing requests restart it.
 */
package com.galrero.uimanager.data;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galrero.commutils.fileutils.PbJSONObject;
import com.galrero.commutils.fileutils.PbLog;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.pbkit.config.system.PbTradeConfigJson;
import com.galrero.pbkit.hq.PbHQDataManager;
import com.galrero.pbkit.trade.PbTradeBankItem;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbkit.tradelog.PbLogWriter;
import com.galrero.pbkit.utils.PbSecurityUtils;
import com.galrero.uimanager.data.cloudtrade.PbBindAccountManager;
import com.galrero.uimanager.data.encryption.PbEncryption;
import com.galrero.uimanager.data.tools.PbPublicExecutorServices;
import com.galrero.uimanager.sdk.PbJYAccountExitInter;
import com.galrero.uimanager.sdk.PbJYDataListener;
import com.galrero.uimanager.sdk.PbKitSdkData;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * 交易系统数据管理类
 *
 */
public class PbJYDataManager {

    /**
     * Request number of the last Request_XQZP call made with mark set to true, kept so a caller
     * can match the later reply to that request.
     */
    public int mXQZPRequestCode;
    /**
     * A single runnable shared by the idle timer. startTradeOnlineTimer posts it and
     * stopTradeOnlineTimer removes it; its owner and receiver fields survive between restarts and
     * are reused by resetOnlineTime.
     */
    public TradeOnlineRunnable tradeOnlineRunnable = new TradeOnlineRunnable();
    /**
     * Request number of the last 6080 request sent by Request_riskWarning; the next field holds
     * the one sent by Request_riskWarningBookSign with 6081. Both are static, so they are shared
     * across the process, not per account.
     */
    public static int mHD_6080Requestcode;
    public static int mHD_6081Requestcode;
    /**
     * 当前登录账号的cid.
     */
    private int currentCid;
    /**
     * Set to true by a reply with function number 1, and back to false by replies with function
     * number 0 or 6018 in parseJYData.
     */
    private boolean requestBusy;

    /**
     * mUserArray and mTradeDataMap are kept in step by addUserAndTradeData, checkLoginTypeAccounts
     * and clearHistoryConnData, and both are emptied by clearTradeConnectData. Several methods
     * read mTradeDataMap.get(user.cid) without a null check, so each user in the list must have
     * its map entry.
     */
    public ArrayList<PbUser> mUserArray = new ArrayList<>();
    public HashMap<Integer, PbTradeData> mTradeDataMap = new HashMap<>();
    /**
     * Raised by the idle timer's run after all accounts are logged out; callers poll it with
     * IsNeedClearConnData and lower it with resetNeedClearConnData.
     */
    private boolean needClearConnData = false;

    /**
     * 记录需要跳转的交易登录类型
     */
    private String gotoLoginType = "-2";

    public boolean mIsNeedLoginRefresh = false;

    /**
     * When set, the idle-timeout runnable sends it a message with what 504 after logging out; when
     * null in SDK mode, the SDK exit callback is used instead.
     */
    private Handler handler;

    /**
     * Preference files under which a fingerprint-login account may be stored.
     * getFingerPrintAccount looks in SEP first, then OLD, then NEW; migrateFingerPrintAccount
     * writes SEP and removes the OLD and NEW entries.
     */
    public static final String PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD = "FingerPrintLoginAccount";
    public static final String PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW = "NewFingerPrintLoginAccount";
    public static final String PREF_FINGER_PRINT_LOGIN_ACCOUNTS_SEP = "SepFingerPrintLoginAccount";
    /**
     * Preference file for PIN values written by saveTradePinToLocal and read by
     * getTradePINFromLocal, both AES-encrypted through PbEncryption.
     */
    public static final String PREF_TRADE_GUOMI_PIN_ACCOUNTS = "TradeGuomiPinAccount";//保存国密PIN

    private static PbJYDataManager instance;
    public static final String TAG = "PbJYDataManager_N";
    private Map<Integer, PbClientVerifyThread> clientVerifyThreads = new HashMap<Integer, PbClientVerifyThread>();

    private Map<Integer, String> cidStringMap = new HashMap<>();
    /**
     * 当前正在登录的交易类型
     */
    private String currentLoginingType = "";

    /**
     * 交易闲置时间
     */
    private int tradeTimeout;

    /**
     * Created by the no-argument Handler constructor in the private constructor, so it binds to
     * the Looper of whichever thread first calls getInstance. That thread must have a Looper, and
     * the idle-timeout runnable runs on it.
     */
    private Handler tradeOnlineHandler;

    private PbJYDataManager() {
        super();
        tradeOnlineHandler = new Handler();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances with
     * different handlers and different state.
     */
    public static final synchronized PbJYDataManager getInstance() {
        if (instance == null) {
            instance = new PbJYDataManager();
        }
        return instance;
    }

    /**
     * 获取一个string中真实数据
     *
     * @param ret
     * @return
     */
    public static String getValidStr(byte[] ret) {
        // Trims trailing zero bytes by scanning back from the end. Example: {0x41, 0x42, 0, 0}
        // stops at index 1, the increment gives length 2, and the result is "AB". An all-zero
        // array ends with i = -1, giving length 0 and "". A null or zero-length array returns
        // null. Bytes are decoded with the platform default charset.
        if (ret != null && ret.length != 0) {
            int i = ret.length - 1;
            while (true) {
                if (i < 0) {
                    i = -1;
                    break;
                }
                if (ret[i] != 0) {
                    break;
                }
                i--;
            }
            i++;
            String str = new String(ret, 0, i);
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            return str;
        } else {
            return null;
        }
    }

    public boolean IsNeedClearConnData() {
        return needClearConnData;
    }

    public void resetNeedClearConnData() {
        this.needClearConnData = false;
    }

    /**
     * 获取需要跳转的交易登录类型
     *
     * @return
     */
    public String getGotoLoginType() {
        return gotoLoginType;
    }

    public void setGotoLoginType(String type) {
        gotoLoginType = type;
    }

    public void resetGotoLoginType() {
        setGotoLoginType("-2");
    }

    /**
     * 重置当前登录账号cid
     *
     * @param account     账号id
     * @param accountType 账号类型
     * @return 找到的cid，未找到返回0
     */
    public int resetCurrentCid(String account, String accountType, String loginType) {

        // Takes the first user whose account, account type and login type all equal the arguments,
        // and makes its cid current through setCurrentCid so the switch event can fire. When
        // nothing matches it returns 0 and currentCid is left unchanged. The user's fields are the
        // receivers of equals, so they must be non-null.
        for (int i = 0; i < mUserArray.size(); ++i) {
            PbUser user = mUserArray.get(i);
            if (user.account.equals(account)
                    && user.accountType.equals(accountType)
                    && user.loginType.equals(loginType)) {
                this.setCurrentCid(user.cid);
                return user.cid;
            }
        }
        return 0;
    }

    /**
     * 清除当前用户cid
     */
    public void clearCurrentCid() {
        // Passing 0 makes setCurrentCid skip the switch event, because that event is only sent for
        // a non-zero cid.
        this.setCurrentCid(0);
    }


    /**
     * 释放用户交易数据
     */
    public void clearTradeConnectData() {
        // Writes currentCid directly rather than through setCurrentCid, so no switch event is
        // dispatched here.
        mUserArray.clear();
        mTradeDataMap.clear();
        currentCid = 0;
    }

    /**
     * 注销所有交易账号
     */
    public void logoutAllAccount(final int hOwner, final int hRecver) {
        // Bind info is cleared and each account's masked number is logged on the caller's thread,
        // before any server logout runs.
        PbBindAccountManager.getInstance().clearBindUserInfo();
        if (mUserArray != null) {
            for (PbUser user : mUserArray) {
                if (user != null) {
                	PbLogWriter.getInstance().addLog("账号" + getSecurityAccount(user.cid) + "退出登录");
                }
            }
        }
        // Server logout runs later on the shared executor, after the log lines. Users stay in
        // mUserArray; only their login flag and status change. The users are taken now, so a
        // clean-up that empties mUserArray before the executor runs still logs them out.
        final ArrayList<PbUser> users = new ArrayList<>(mUserArray);
        PbPublicExecutorServices.getPubService().execute(new Runnable() {

            @Override
            public void run() {
                for (PbUser user : users) {
                    PbTradeController.getInstance().WTLoginOut(hOwner, hRecver, user.cid);
                    // getCurrentTradeData returns a new, unstored object for a cid no longer in
                    // the map. In that case these two updates change nothing that other code will
                    // read.
                    getCurrentTradeData(user.cid).mTradeLoginFlag = false;
                    getCurrentTradeData(user.cid).updateConnectStatus(1711);
                }
            }
        });

    }

    /**
     * 注销当前默认账号
     */
    public void logoutAccount(final int cid) {
        // WTLoginOut runs on a new thread with owner and receiver 0, and the SDK exit callback is
        // called on that thread only after the logout call returns. Local state below is updated
        // at once on the caller's thread without waiting. The user stays in mUserArray, so the log
        // line can still mask its account.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PbTradeController.getInstance().WTLoginOut(0, 0, cid);

                PbJYAccountExitInter pbJYAccountExitInter = PbKitSdkData.getInstance().getJYAccountExitInter();
                if (pbJYAccountExitInter != null) {
                    pbJYAccountExitInter.LogintOut();
                }
            }
        }).start();
        PbLogWriter.getInstance().addLog("账号" + getSecurityAccount(cid) + "退出登录");
        for (int i = 0; i < mUserArray.size(); i++) {
            PbUser currentUser = mUserArray.get(i);
            // Only the first user with this cid is handled; the loop breaks after it.
            if (mUserArray.get(i).cid == cid) {
                PbBindAccountManager.getInstance().clearBasicUserInfo(currentUser.getLoginType(), currentUser.getAccountType(), currentUser.getAccount());
                // Besides the flag and status, the cached WT login info of this cid's trade data
                // is cleared. For a cid missing from the map these calls act on a fresh, unstored
                // object.
                PbTradeData currentTradeData = getCurrentTradeData(cid);
                if (currentTradeData != null) {
                    currentTradeData.clearWTLogInfoCache();
                    currentTradeData.mTradeLoginFlag = false;
                    currentTradeData.updateConnectStatus(1711);
                }
                break;
            }
        }
    }

    /**
     * 注销当前默认账号
     */
    public void logoutAccount(final int cid, final int mOwner, final int mReceiver) {
        // Same local clean-up as the other overload, but the server logout runs on the shared
        // executor with the given owner and receiver, and no SDK exit callback is made.
        PbPublicExecutorServices.getPubService().execute(() -> PbTradeController.getInstance().WTLoginOut(mOwner, mReceiver, cid));
        PbLogWriter.getInstance().addLog("账号" + getSecurityAccount(cid) + "退出登录");
        for (int i = 0; i < mUserArray.size(); i++) {
            PbUser currentUser = mUserArray.get(i);
            if (mUserArray.get(i).cid == cid) {
                PbBindAccountManager.getInstance().clearBasicUserInfo(currentUser.getLoginType(), currentUser.getAccountType(), currentUser.getAccount());
                PbTradeData currentTradeData = getCurrentTradeData(cid);
                if (currentTradeData != null) {
                    currentTradeData.clearWTLogInfoCache();
                    currentTradeData.mTradeLoginFlag = false;
                    currentTradeData.updateConnectStatus(1711);
                }
                break;
            }
        }
    }

    /*
     * 获取交易登录列表
     * 缓冲区不足时按返回的长度重新申请后再次获取
     */
    public String getLoginList() {
        // A positive return from WTGetLoginList is read as the length the list needs. The buffer
        // is then grown to that length plus one and the call repeated until it returns zero or
        // less. Example: 1024 is too small and 3000 comes back, so a 3001-byte buffer is tried
        // next. Trailing zero bytes are then trimmed as in getValidStr, except that this method
        // returns "" rather than null.
        byte[] buf = new byte[1024];
        int res = PbTradeController.getInstance().WTGetLoginList(1024, buf);
        while (res > 0) {
            res++;
            buf = new byte[res];
            res = PbTradeController.getInstance().WTGetLoginList(res, buf);
        }

        if (buf.length == 0) {
            return "";
        }
        int i = buf.length - 1;
        while (i >= 0 && buf[i] == 0) {
            i--;
        }
        if (i < 0) {
            return "";
        }
        return new String(buf, 0, i + 1);
    }

    /**
     * 获取指定loginType的cid列表
     *
     * @parms loginType 交易登录的服务器类型
     */
    @Deprecated
    public ArrayList<Integer> getCidArrayFromLoginType(String loginType) {
        // A login type of "0" also collects users whose type is "5". Matching ignores case. A null
        // loginType matches no user, since equalsIgnoreCase(null) is false.
        ArrayList<Integer> cids = new ArrayList<>();
        for (int i = 0; i < mUserArray.size(); ++i) {
            PbUser user = mUserArray.get(i);
            if (user.loginType.equalsIgnoreCase(loginType)) {
                cids.add(user.cid);
            } else if (loginType != null && loginType.equals("0")
                    && user.loginType.equalsIgnoreCase("5")) {
                cids.add(user.cid);
            }
        }
        return cids;
    }

    //获取所有登陆成功的交易方式
    public HashMap<Integer, PbTradeData> getLoggedTradeDataMap() {
        // Builds a new map, so callers may change the result without touching mTradeDataMap. Only
        // entries whose mTradeLoginFlag is true are copied, and every value must be non-null.
        HashMap<Integer, PbTradeData> loggedMap = new HashMap<>();
        if (mTradeDataMap != null) {
            for (Integer cid : mTradeDataMap.keySet()) {
                PbTradeData tradeData = mTradeDataMap.get(cid);
                if (tradeData.mTradeLoginFlag) {
                    loggedMap.put(cid, tradeData);
                }
            }
        }
        return loggedMap;
    }

    /**
     * The loop does not stop at a match, so if two users share a cid the later one in the list is
     * returned. Returns null for an unknown cid.
     */
    public PbUser getUserByCid(int cid) {
        PbUser curUser = null;

        for (PbUser user : mUserArray) {
            if (user != null && user.cid.intValue() == cid) {
                curUser = user;
            }
        }

        return curUser;
    }

    public String getSecurityCurrentAccount() {
        return getSecurityAccount(getCurrentCid());
    }

    /**
     * Returns the account masked by PbSecurityUtils, or "" when no user has this cid. The logout
     * log lines use it so that raw account numbers are not written.
     */
    public String getSecurityAccount(int cid) {
        String account = "";
        PbUser user = getUserByCid(cid);
        if (user != null) {
            account = PbSecurityUtils.secrityAccount(user.getAccount());
        }
        return account;
    }

    /**
     * Reads the locally held user list; getLoginTypeByCid asks PbTradeController's login list
     * instead. Both a missing user and a null login type give "".
     */
    public String getLoginedTypeByCid(int cid) {
        PbUser user = getInstance().getUserByCid(cid);
        if (user != null) {
            return user.loginType == null ? "" : user.loginType;
        }
        return "";
    }

    /**
     * 获取指定loginType的已登录cid列表
     *
     * @parms loginType 交易登录的服务器类型
     */
    public ArrayList<Integer> getOnlineCidArrayFromLoginType(String loginType) {
        // Same matching as getCidArrayFromLoginType, where "0" also takes type "5", but it keeps
        // only users whose trade data has the login flag set.
        ArrayList<Integer> cids = new ArrayList<>();
        for (int i = 0; i < mUserArray.size(); ++i) {
            PbUser user = mUserArray.get(i);

            if (user.loginType.equalsIgnoreCase(loginType)
                    && mTradeDataMap.get(user.cid).mTradeLoginFlag) {
                cids.add(user.cid);
            } else if (loginType != null && loginType.equals("0")
                    && user.loginType.equalsIgnoreCase("5")
                    && (mTradeDataMap.get(user.cid).mTradeLoginFlag)) {
                cids.add(user.cid);
            }
        }
        return cids;
    }

    //获取登录类型为6的交易数据
    public PbTradeData getOptionTradeData(){
        // HashMap iteration order is unspecified, so with more than one type-"6" account the one
        // returned is not fixed. Each map key must have a user in mUserArray, because the user is
        // dereferenced without a check.
        for (Integer cId : mTradeDataMap.keySet()){
            PbUser user = getUserByCid(cId);
            if ("6".equals(user.getLoginType())){
                return mTradeDataMap.get(cId);
            }
        }
        return null;
    }

    //获取指定交易类型已登录的账号Array
    public ArrayList<PbUser> getAlreadyLoginUserArrayFromLoginType(String loginType) {
        // Matches the login type ignoring case and requires the login flag. Unlike
        // getOnlineCidArrayFromLoginType, type "0" does not also pick up type "5" here.
        ArrayList<PbUser> users = new ArrayList<PbUser>();
        for (int i = 0; i < mUserArray.size(); ++i) {
            PbUser user = mUserArray.get(i);
            PbTradeData tradeData = mTradeDataMap.get(user.getCid());

            if (user.loginType.equalsIgnoreCase(loginType)
                    && tradeData.mTradeLoginFlag) {
                users.add(user);
            }
        }
        return users;
    }

    //获取已登录的账号Array
    public ArrayList<PbUser> getAlreadyLoginUserArray() {
        // Keeps list order and returns every user whose trade data carries the login flag,
        // whatever its login type.
        ArrayList<PbUser> users = new ArrayList<PbUser>();
        for (int i = 0; i < mUserArray.size(); ++i) {
            PbUser user = mUserArray.get(i);
            PbTradeData tradeData = mTradeDataMap.get(user.getCid());
            if (tradeData.mTradeLoginFlag) {
                users.add(user);
            }
        }
        return users;
    }

    //返回 true表示用户已登录
    public boolean checkCurrentUserValid() {
        // A current user must exist for currentCid, otherwise the result is false. When it exists,
        // the result is that cid's mTradeLoginFlag.
        PbUser curUser = getCurrentUser();
        PbTradeData currentTradeData = null;

        if (null != curUser) {
            currentTradeData = getCurrentTradeData();
        }

        if (null != currentTradeData) {
            return currentTradeData.mTradeLoginFlag;
        }

        return false;
    }

    /**
     * 注销同一登录类型下除curCid之外的其他账号
     */
    public void checkLoginTypeAccounts(int hOwner, int hRecver, String loginType, int curCid) {
        // With one user or none there is nothing to log out. The index is stepped back after each
        // removal so the next element is not skipped. Example: [A type 6 cid 1, B type 6 cid 2, C
        // type 0 cid 3] with curCid 2 removes A and keeps B and C. Logout calls are made
        // synchronously on this thread.
        if (mUserArray.size() <= 1)
            return;
        for (int i = 0; i < mUserArray.size(); i++) {
            PbUser user = mUserArray.get(i);
            if (user.loginType.equalsIgnoreCase(loginType) && user.cid.intValue() != curCid) {
                PbTradeController.getInstance().WTLoginOut(hOwner, hRecver, user.cid);
                mTradeDataMap.remove(user.cid);
                mUserArray.remove(i);
                i--;
            }
        }
    }

    /**
     * Logs out, on this thread, every user whose trade data is not flagged as logged in, and
     * removes it from both collections. The same index step-back keeps the scan correct after a
     * removal.
     */
    public void clearHistoryConnData(int hOwner, int hRecver) {
        if (mUserArray.size() <= 0)
            return;
        for (int i = 0; i < mUserArray.size(); i++) {
            PbUser user = mUserArray.get(i);
            PbTradeData tradeData = mTradeDataMap.get(user.cid);
            if (tradeData.mTradeLoginFlag == false) {
                PbTradeController.getInstance().WTLoginOut(hOwner, hRecver, user.cid);
                mTradeDataMap.remove(user.cid);
                mUserArray.remove(i);
                i--;
            }
        }
    }

    /**
     * Nothing is added unless the user and trade data are non-null and cid is above 0; a null cid
     * throws when intValue is called. Duplicates are not checked: adding the same cid again
     * appends another user and replaces the map value. The user's own cid is not compared with the
     * argument.
     */
    public void addUserAndTradeData(PbUser user, PbTradeData tradeData, Integer cid) {
        if (user != null && tradeData != null && cid.intValue() > 0) {
            mUserArray.add(user);
            mTradeDataMap.put(cid, tradeData);
        }
    }

    /**
     * 获取当前登录的cid
     *
     * @return
     */
    public int getCurrentCid() {
        return currentCid;
    }

    /**
     * parseJYData reads this value, not the cid's own login type, when handling 6011 and 6018
     * replies, so it must be set before those replies arrive.
     */
    public String getCurrentLoginingType() {
        return currentLoginingType;
    }

    /**
     * 设置当前正在登录的交易类型
     *
     * @param currentLoginingType
     */
    public void setCurrentLoginingLoginType(String currentLoginingType) {
        this.currentLoginingType = currentLoginingType;
    }

    /**
     * 获取当前登录的用户信息
     * @return
     */
    public PbUser getCurrentUser() {
        PbUser curUser = null;

        for (PbUser user : mUserArray) {
            if (user != null && user.cid.intValue() == currentCid) {
                curUser = user;
            }
        }

        return curUser;
    }

    /**
     * 设置默认账号cid
     *
     * @param cid
     */
    public void setCurrentCid(int cid) {

        // The "8001" event is dispatched only when the new cid is non-zero and differs from the
        // old one. Example: from 3, setCurrentCid(5) with a user of cid 5 and type "8" sends
        // {"cID":"5","loginType":"8"}; calling setCurrentCid(5) again sends nothing. The loop does
        // not break, so duplicate users with that cid each send an event.
        boolean isSwitchAccount = false;

        if (currentCid != cid) {
            isSwitchAccount = true;
        }

        currentCid = cid;

        if (cid != 0 && isSwitchAccount) {

            for (PbUser user : mUserArray) {

                if (user != null && user.cid.intValue() == cid) {

                    JSONObject paramterObject = new JSONObject();
                    paramterObject.put("cID", PbSTD.IntToString(user.getCid()));
                    paramterObject.put("loginType", user.getLoginType());

                    String paramterString = paramterObject.toJSONString();

                    PbGlobalData.getInstance().onPbSDKItemClickWithEvent("8001",
                            paramterString);
                }
            }
        }
    }

    public PbTradeData getCurrentTradeData() {
        return this.getCurrentTradeData(currentCid);
    }

    /**
     * Never returns null. For a cid missing from the map it returns a new PbTradeData that is not
     * stored, so data set on it is lost and callers' null checks never trigger.
     */
    public PbTradeData getCurrentTradeData(int cid) {
        PbTradeData currentTradeData = mTradeDataMap.get(cid);
        if (null == currentTradeData) {
            currentTradeData = new PbTradeData();
        }
        return currentTradeData;
    }

    /**
     * 获取当前帐号的持股数据
     *
     * @return
     */
    public JSONObject getHoldStock() {
        // Reads the current cid's stored holdings; for an unknown current cid this is the holdings
        // of a fresh PbTradeData.
        PbTradeData currentTradeData = getCurrentTradeData();
        if (null == currentTradeData) {
            return null;
        }
        JSONObject jData = currentTradeData.GetHoldStock();
        return jData;
    }

    /**
     * Dispatches a server push by function number. Most branches only ask the cid's PbTradeData to
     * refresh from the module (the SetXxxWithModuleRe calls), and only for certain login types. If
     * the cid has no user, loginType stays "" and every branch gated on login type does nothing.
     */
    public void parseJYPushData(JSONObject jData, int nFunctionNo, long nErrorCode, int cid) {
        PbLog.d("JY push.." + nFunctionNo);
        String loginType = "";
        PbUser curUser = getUserByCid(cid);
        if (null == curUser) {
            loginType = "";
        } else {
            loginType = curUser.loginType;
        }
        if (nFunctionNo == 56004) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            if (null == jData) {
                return;
            }
            // Field "223" chooses what to refresh: 5 refreshes holdings for types 8, 10, 9 and 6;
            // 1 refreshes DRWT and 3 refreshes DRWT and DRCJ, both only for types 8, 9 and 6. A
            // missing or non-numeric field leaves no branch taken, provided StringToInt then
            // yields a value other than 1, 3 or 5.
            int jySocketType = PbSTD.StringToInt(jData.getAsString("223"));
            PbLog.d("交易推送消息:type ==" + jySocketType);
            if (jySocketType == 5) {
                if (loginType.equals("8") || loginType.equals("10")
                        || loginType.equals("9")
                        || loginType.equals("6")) {
                    getCurrentTradeData(cid).SetHoldStockWithModuleRe();
                }
            } else if (jySocketType == 1) {
                if (loginType.equals("8")
                        || loginType.equals("9")
                        || loginType.equals("6")) {
                    getCurrentTradeData(cid).SetDRWTWithModuleRe();
                }
            } else if (jySocketType == 3) {
                if (loginType.equals("8")
                        || loginType.equals("9")
                        || loginType.equals("6")) {
                    getCurrentTradeData(cid).SetDRWTWithModuleRe();
                    getCurrentTradeData(cid).SetDRCJWithModuleRe();
                }
            }
        } else if (nFunctionNo == 56014) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            if (loginType.equals("8") || loginType.equals("9")) {
                getCurrentTradeData(cid).SetHoldStockWithModuleRe();
            }
        } else if (nFunctionNo == 56103) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            if (loginType.equals("8") || loginType.equals("9")) {
                getCurrentTradeData(cid).SetHoldStockWithModuleRe();
            }
        } else if (nFunctionNo == 56005 || nFunctionNo == 6020) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            if (loginType.equals("8") || loginType.equals("9")
                    || loginType.equals("6")) {
                getCurrentTradeData(cid).SetHoldStockWithModuleRe();
                getCurrentTradeData(cid).SetDRWTWithModuleRe();
            }
        } else if (nFunctionNo == 56006 || nFunctionNo == 6016) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            if (loginType.equals("8") || loginType.equals("9")
                    || loginType.equals("6")) {
                getCurrentTradeData(cid).SetHoldStockWithModuleRe();
                getCurrentTradeData(cid).SetDRWTWithModuleRe();
                getCurrentTradeData(cid).SetDRCJWithModuleRe();
            }
        } else if (nFunctionNo == 6018) {//requesthylb
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            // WTRequestRe returns 0 when the data fit, below 0 on failure, which ends the
            // handling, or a positive length. A positive length makes the buffer twice that size
            // and the request is repeated. Example: 600000 comes back, so 1200000 bytes are tried
            // next. The loop ends only on 0 or a negative value.
            int bufLen = 1024 * 500;
            byte[] buf = new byte[bufLen];
            // 缓冲区不足时按返回长度的两倍重新申请后再次读取
            while (bufLen != 0) {
                int res = PbTradeController.getInstance().WTRequestRe(cid, nFunctionNo, bufLen, buf);
                if (res == 0) {
                    break;
                }
                if (res < 0) {
                    return;
                }
                bufLen = res * 2;
                buf = new byte[bufLen];
            }
            JSONObject messageJson = null;
            try {
                // A failed parse or a result that is not a JSON object is caught, and
                // SetOptionList4 then receives null.
                messageJson = (JSONObject) JSONValue.parse(buf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCurrentTradeData(cid).SetOptionList4(messageJson);
        } else if (nFunctionNo == 6040) {
            PbTradeData tradeData = this.getCurrentTradeData(cid);

            if (tradeData == null) {
                return;
            }

            // The push payload is stored as-is for this branch; jData is not null-checked before
            // being handed over.
            tradeData.SetGDZH(jData);
        } else if (nFunctionNo == 6012) {//request gold money
            PbLog.d("==> request gold money");
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            int bufLen = 1024 * 500;
            byte[] buf = new byte[bufLen];
            // 缓冲区不足时按返回长度的两倍重新申请后再次读取
            while (bufLen != 0) {
                int res = PbTradeController.getInstance().WTQuMoneytRe(cid, bufLen, buf);
                if (res == 0) {
                    break;
                }
                if (res < 0) {
                    return;
                }
                bufLen = res * 2;
                buf = new byte[bufLen];
            }
            JSONObject messageJson = null;
            try {
                messageJson = (JSONObject) JSONValue.parse(buf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The parsed money data, possibly null after a failed parse, is stored and then, in
            // SDK mode only, forwarded to the SDK data listener.
            getCurrentTradeData(cid).SetMoney(messageJson);

            if (!TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {
                PbJYDataListener jyDataListener = PbKitSdkData.getInstance().getJyDataListener();
                if (jyDataListener != null) {
                    jyDataListener.WTQuMoney(messageJson);
                }
            }
        } else if (nFunctionNo == 4) {
            if (null == getCurrentTradeData(cid)) {
                return;
            }
            // While the trade-login page is on top nothing is requested. Otherwise 20001 is sent
            // only when risk support is 1, and 20010 is always sent.
            if (PbUIManager.getInstance().getTopPageId() == PbUIPageDef.PBPAGE_ID_TRADE_LOGIN) {
                return;
            }
            wtRequest20001(cid);
            wtRequest20010(cid);
        }
    }

    /**
     * 处理交易应答数据
     *
     * @param jData        交易数据
     * @param nFunctionNo  功能号
     * @param nErrorCode   错误码
     * @param owner        请求者
     * @param recver       接收者
     * @param cid          连接cid
     * @param reqNo        请求序列号
     */
    public void parseJYData(JSONObject jData, int nFunctionNo, long nErrorCode, int owner, int recver, int cid, int reqNo) {
        // Field "1" of the reply is read as the error code, and negative values skip storage in
        // most branches. The 6018, 6408, 6022 and 6000-range no-op branches do not check it here.
        // A reply with no "1" field is dropped entirely.
        if (jData == null) {
            return;
        }
        String errInfo = jData.getAsString("1");//-1表示出错
        if (null == errInfo) {
            return;
        }
        long errCode = (long) PbSTD.StringToValue(errInfo);

        // Replies with function numbers 0 and 1 only toggle requestBusy; no data is stored for
        // them.
        if (nFunctionNo == 0) {
            requestBusy = false;
        } else if (nFunctionNo == 1) {
            requestBusy = true;
        } else if (nFunctionNo == 6011) {
            // After a successful 6011, the GDZH list (6040) is requested and the account
            // synchronised, but only when the login type now being logged in is 6, 0 or 5 and the
            // first data row's "86" field is not 2.
            if (errCode >= 0) {
                String loginType = currentLoginingType;
                if (!TextUtils.isEmpty(loginType) &&
                        ("6".equalsIgnoreCase(loginType) ||
                                "0".equalsIgnoreCase(loginType) ||
                                "5".equalsIgnoreCase(loginType)) && !isRecordFlagTwo(jData)) {
                    Request_GDZH(owner, recver, cid);
                    PbJYDataManager.getInstance().wtSynFlash(cid);
                }
            }
        } else if (nFunctionNo == 6012) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetMoney(jData);

                if (!TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {
                    PbJYDataListener jyDataListener = PbKitSdkData.getInstance().getJyDataListener();
                    if (jyDataListener != null) {
                        jyDataListener.WTQuMoney(jData);
                    }

                }
            }
        } else if (nFunctionNo == 6013) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetDRCJ(jData);
            }
        } else if (nFunctionNo == 6014) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetHoldStock(jData);
            }
        } else if (nFunctionNo == 6019) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetDRWT(jData);
            }
        } else if (nFunctionNo == 6052) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetLSWT(jData);
            }
        } else if (nFunctionNo == 6053) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetLSCJ(jData);
            }
        } else if (nFunctionNo == 56013 || nFunctionNo == 56014 || nFunctionNo == 56019) {// 消息推送的数据
            // 暂时不处理
        } else if (nFunctionNo == 56006) {// 成交回报
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetCJHB(jData);
            }
        } else if (nFunctionNo == 6018) {
            // For login types 6, 0 and 5 the HQ market table is updated first. The contract list
            // is stored and requestBusy cleared whatever the error code.
            String loginType = currentLoginingType;
            if (!TextUtils.isEmpty(loginType) &&
                    ("6".equalsIgnoreCase(loginType) ||
                            "0".equalsIgnoreCase(loginType) ||
                            "5".equalsIgnoreCase(loginType))) {
                PbHQDataManager.getInstance().setPbNameTableItemAllHqMarket(loginType);
            }

            getCurrentTradeData(cid).SetOptionList4(jData);
            PbLog.d(" hylb response..");
            requestBusy = false;
        } else if (nFunctionNo == 6021) {
            // The first data row's "65" field becomes the local entrust number, or "" when there
            // are no rows. The number is added only if reqNo was recorded by Request_WT or
            // Request_WTDBPC, and remove both checks and consumes it. Example: Request_WT returned
            // 42; the reply with reqNo 42 and "65" = "1001" adds "1001" and removes 42, so a
            // repeat reply adds nothing.
            if (errCode >= 0) {
                PbTradeData data = getCurrentTradeData(cid);

                data.SetWT(jData);
                String localwtbh = "";
                JSONArray dataArray = (JSONArray) jData.get("data");
                if (dataArray != null && dataArray.size() > 0) {
                    JSONObject object = (JSONObject) dataArray.get(0);
                    if (object != null) {
                        localwtbh = object.getAsString("65");
                    }
                }

                if (data.mWTRequestNOSet.remove(reqNo)) {//是原子功能提交的请求
                    data.mLocalWTBH.add(localwtbh);//添加本地维护的委托编号
                }
            }
        } else if (nFunctionNo == 6023) {
            // 不处理
        } else if (nFunctionNo == 6022) {
            //委托撤单响应包
            PbLog.d("撤单响应:" + jData);
        } else if (nFunctionNo == 6044) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetKMSL(jData);
            }
        } else if (nFunctionNo == 6040) {
            if (errCode >= 0) {
                PbTradeData data = getCurrentTradeData(cid);
                if (data != null) {
                    data.SetGDZH(jData);
                }
            }
        } else if (nFunctionNo == 6100) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetXQWT(jData);
            }
        } else if (nFunctionNo == 6102) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetKXQSL(jData);
            }
        } else if (nFunctionNo == 6101) {
            // 不处理
        } else if (nFunctionNo == 6103) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetFJYWT(jData);
            }
        } else if (nFunctionNo == 6107) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetXQZP(jData);
            }
        } else if (nFunctionNo == 6108) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetXQLSZP(jData);
            }
        } else if (nFunctionNo == 6106) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetBDCC(jData);
            }
        } else if (nFunctionNo == 6104) {
            if (errCode >= 0) {
                // The reply is dropped when "252" is missing. The value is compared with two
                // one-character strings built from char codes: the first code, and any other
                // value, go to SetBDKDJSL; only the second code goes to SetBDKJDSL.
                String mmlb = jData.getAsString("252");
                if (mmlb == null) return;

                if (mmlb.equals(String.format("%c", (char) 0x33))) {
                    getCurrentTradeData(cid).SetBDKDJSL(jData);
                } else if (mmlb.equals(String.format("%c", (char) 0x34))) {
                    getCurrentTradeData(cid).SetBDKJDSL(jData);
                } else {
                    getCurrentTradeData(cid).SetBDKDJSL(jData);
                }
            }
        } else if (nFunctionNo == 6105) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetWT(jData);
            }
        } else if (nFunctionNo == 6200 || nFunctionNo == 6201 || nFunctionNo == 6202
                || nFunctionNo == 6203 || nFunctionNo == 6205) {
            // Replies to Request_Bank and Request_YHZH (6200), Request_YZZZ_QZY (6201),
            // Request_YZZZ_YZQ (6202), Request_YHYE (6203) and Request_ZZLS (6205) are all passed
            // to the same SetYZZZ call.
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetYZZZ(jData);
            }
        } else if (nFunctionNo == 6093) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetLSZJLS(jData);
            }
        } else if (nFunctionNo == 9701) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).SetBCMoney(jData);
            }

        } else if (nFunctionNo == 6071) {
            if (errCode >= 0) {
                PbTradeJSDManager.getInstance().saveLoginTradeDate();
            }
        } else if (nFunctionNo == 6408) {
            // The error code of this reply is checked inside migrateFingerPrintAccount, after it
            // has found a stored fingerprint account.
            migrateFingerPrintAccount(jData, cid);
        } else if (nFunctionNo == 9004) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).setM_ZHBZJCLQD(jData);
            }
        } else if (nFunctionNo == 9139) {
            if (errCode >= 0) {
                getCurrentTradeData(cid).setUnwindPermission(jData);
            }
        }
    }

    /**
     * Runs only if a fingerprint account is already stored under the user's new key or its
     * compatibility key. The "2062" field of the first data row is decrypted through WTDecrypt for
     * this cid into a 2048-byte buffer. The plain account is re-encrypted with AES and saved in
     * the SEP file under the new key, and both keys are removed from the NEW and OLD files.
     */
    private void migrateFingerPrintAccount(JSONObject data, int cid) {
        PbUser user = getUserByCid(cid);
        if (user == null) {
            return;
        }

        String newKey = user.getAccountKey();
        String oldKey = user.getAccountKeyCompat();

        boolean hasValidAccount = false;
        if (hasFingerPrintAccount(newKey) || hasFingerPrintAccount(oldKey)) {
            hasValidAccount = true;
        }

        if (!hasValidAccount) {
            return;
        }

        int errorCode = PbSTD.StringToInt(data.getAsString("1"));

        if (errorCode < 0) {
            return;
        }

        JSONArray dataArray = (JSONArray) data.get("data");

        if (dataArray == null || dataArray.isEmpty()) {
            return;
        }

        String originAccount = "";

        JSONObject responseData = (JSONObject) dataArray.get(0);
        String encryptFPAccount = responseData.getAsString("2062");

        byte[] buffer = new byte[2048];
        PbTradeController.getInstance().WTDecrypt(cid, encryptFPAccount.getBytes(), encryptFPAccount.length(), buffer, 2048);

        originAccount = PbSTD.getStringFromBytes(buffer, 0, 2048);

        if (!TextUtils.isEmpty(originAccount)) {

            PbEncryption pbEncryption = new PbEncryption(PbGlobalData.getInstance().getContext());
            String encryptAccount = pbEncryption.encryptAES(originAccount);

            PbPreferenceEngine.getInstance().saveString(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_SEP, newKey, encryptAccount);

            PbPreferenceEngine.getInstance().removeKey(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW, newKey);
            PbPreferenceEngine.getInstance().removeKey(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD, newKey);
            PbPreferenceEngine.getInstance().removeKey(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW, oldKey);
            PbPreferenceEngine.getInstance().removeKey(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD, oldKey);
        }

    }

    /**
     * Takes the first non-empty value in the order SEP, OLD, NEW. A SEP value is AES-decrypted, an
     * OLD value is returned as stored, and a NEW value goes through PbEncryption.decrypted. An
     * empty key or no stored value gives "".
     */
    private String getFingerPrintAccount(String accountKey) {
        if (TextUtils.isEmpty(accountKey)) {
            return "";
        }

        String fpAccount = "";

        String fpAccountSep = "";
        String fpAccountNew = "";
        String fpAccountOld = "";

        fpAccountSep = PbPreferenceEngine.getInstance().getString(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_SEP, accountKey, "");
        fpAccountNew = PbPreferenceEngine.getInstance().getString(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW, accountKey, "");
        fpAccountOld = PbPreferenceEngine.getInstance().getString(PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD, accountKey, "");

        String decryptAccount = "";

        if (!TextUtils.isEmpty(fpAccountSep)) {
            PbEncryption pbEncryption = new PbEncryption(PbGlobalData.getInstance().getContext());
            decryptAccount = pbEncryption.decryptedAES(fpAccountSep);
            return decryptAccount;
        }

        if (!TextUtils.isEmpty(fpAccountOld)) {
            return fpAccountOld;
        }

        if (!TextUtils.isEmpty(fpAccountNew)) {
            PbEncryption pbEncryption = new PbEncryption(PbGlobalData.getInstance().getContext());
            decryptAccount = pbEncryption.decrypted(fpAccountNew);

            return decryptAccount;
        }

        return fpAccount;
    }

    /**
     * True when getFingerPrintAccount yields a non-empty value under this key, after any
     * decryption.
     */
    private boolean hasFingerPrintAccount(String accountKey) {
        if (TextUtils.isEmpty(accountKey)) {
            return false;
        }

        String fpAccount = getFingerPrintAccount(accountKey);

        if (!TextUtils.isEmpty(fpAccount)) {
            return true;
        }

        return false;
    }

    /**
     * setAction replaces the previous action, so the broadcast carries only the action set last,
     * with the message in the "pbcountermessage" extra.
     */
    private void sendCounterMessage(String errInfo) {
        Intent counterMessageIntent = new Intent();
        counterMessageIntent.setAction("pbcountermessageaction");
        counterMessageIntent.setAction("PbBroadCastManager.action");
        counterMessageIntent.putExtra("pbcountermessage", errInfo);
        PbGlobalData.getInstance().getContext().sendBroadcast(counterMessageIntent);
    }

    /**
     * True only when the first data row has field "86" and it parses to 2; a null reply, a missing
     * or empty "data" array, or a missing field gives false.
     */
    private boolean isRecordFlagTwo(JSONObject jData){
        if(jData == null){
            return false;
        }
        JSONArray dataArray = (JSONArray)jData.get("data");
        if (dataArray == null || dataArray.isEmpty()) {
            return false;
        }
        JSONObject object = (JSONObject) dataArray.get(0);
        String flag = object.getAsString("86");
        if (flag != null && 2 == PbSTD.StringToInt(flag)) {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty JSON object "{}" as the parameter. A negative cid falls back to currentCid,
     * and the controller's return value is passed back.
     */
    public int Request_DRCJ(int cid, int owner, int recver) {
        JSONObject reqParamJson = new JSONObject();
        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuBargain(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuBargain(owner, recver, currentCid, param);
        }
        return result;
    }

    /**
     * Nothing is sent, and 0 is returned, when either the current user or the requested cid's user
     * has login type "8". Those users' getLoginType must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public int Request_DRWT(int cid, int owner, int recver) {

        JSONObject reqParamJson = new JSONObject();

        int result = -1;
        PbUser currentUser = getUserByCid(currentCid);
        PbUser requestUser = getUserByCid(cid);

        if ((currentUser != null
                && currentUser.getLoginType()
                .equalsIgnoreCase("8"))
                ||
                (requestUser != null
                        && requestUser.getLoginType()
                        .equalsIgnoreCase("8"))
                ) {
            return 0;
        }
        String param = reqParamJson.toJSONString();
        if (cid >= 0) {

            result = PbTradeController.getInstance().WTQuEntrust(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuEntrust(owner, recver, currentCid, param);
        }

        return result;
    }

    public int Request_HoldStock(int cid, int owner, int recver, String marketCode, String stockCode) {

        JSONObject reqParamJson = new JSONObject();
        // The market and stock codes are added only when both are non-null; otherwise the query
        // goes out with no filter.
        if (null != marketCode & null != stockCode) {
            reqParamJson.put("54", marketCode);
            reqParamJson.put("63", stockCode);
        }
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuStock(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuStock(owner, recver, currentCid, param);
        }

        return result;
    }

    public int Request_Money(int cid, int owner, int recver, String currencyType, String currencycode) {
        JSONObject reqParamJson = new JSONObject();

        // A null currency type is sent as "" and an empty one as "0"; any other value is sent
        // unchanged. An empty or null currency code becomes "1".
        if (currencyType == null) {
            currencyType = "";
        } else if (currencyType.length() <= 0) {
            currencyType = "0";
        }
        reqParamJson.put("56", currencyType);

        if (TextUtils.isEmpty(currencycode)) {
            currencycode = "1";
        }
        reqParamJson.put("347", currencycode);
        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuMoney(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuMoney(owner, recver, currentCid, param);
        }
        return result;
    }

    public int Request_Money(int cid, int owner, int recver) {
        JSONObject reqParamJson = new JSONObject();
        // This overload always sends currency type "0" and no "347" field.
        reqParamJson.put("56", "0");
        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuMoney(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuMoney(owner, recver, currentCid, param);
        }
        return result;
    }

    //查询银行转帐接口
    public int Request_Bank(int cid) {
        int owner = 0;
        int recver = 0;
        int nFunc = 6200;

        // Always sent with owner and receiver 0. The cid is passed as given, so unlike most
        // requests a negative cid is not replaced by currentCid.
        PbJSONObject reqParamJson = new PbJSONObject();
        reqParamJson.put("220", "", false);
        String param = reqParamJson.toJSONString();
        return PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, param);
    }

    /**
     * Returns null when the reply or its "data" array is missing. Otherwise it returns one item
     * per row, in row order, with each field copied as a string; a field missing from a row is
     * left null.
     */
    public ArrayList<PbTradeBankItem> parseBankInfo(JSONObject data) {
        if (data == null) {
            return null;
        }

        JSONArray dataArray = (JSONArray) data.get("data");
        if (null == dataArray) {
            return null;
        }
        int arrayCount = dataArray.size();
        ArrayList<PbTradeBankItem> itemsArray = new ArrayList<>(arrayCount);
        for (int i = 0; i < arrayCount; ++i) {

            JSONObject object = (JSONObject) dataArray.get(i);

            PbTradeBankItem item = new PbTradeBankItem();
            item.mHBDM = object.getAsString("56"); //币种
            item.mYECXMMBZ = object.getAsString("217");//余额查询密码标志
            item.mYHBM = object.getAsString("215");//银行编码
            item.mYHFZXDM = object.getAsString("353");//银行分支行代码
            item.mYHMC = object.getAsString("216");//银行名称
            item.mYHMMBZ = object.getAsString("219");//银行密码标志
            item.mZJZH = object.getAsString("51");//资金帐号
            item.mZJMMBZ = object.getAsString("218");//资金密码标志
            item.mYHZH = object.getAsString("214");//银行帐号

            itemsArray.add(item);

        }
        return itemsArray;
    }


    /**
     * Here and in the similar requests below, a negative cid sends nothing and returns -1 rather
     * than falling back to currentCid.
     */
    public int Request_CheckVerifyCode(int cid, int owner, int recver, String phoneNum, String smsVerifyNum) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("281", phoneNum);
        reqParamJson.put("357", smsVerifyNum);

        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6095, param);
        }
        return result;
    }

    public int Request_GetVerifyCode(int cid, int owner, int recver, String phoneNum) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("281", phoneNum);

        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6094, param);
        }
        return result;
    }

    /**
     * The owner argument is not sent: owner 1 and function number 4 are passed with the given
     * receiver, and the params string goes in as the value of "2066".
     */
    public int Request_SendClientVerify(int cid, int owner, int recver, String params) {
        JSONObject reqParamJson = new JSONObject();

        reqParamJson.put("2066", params);
        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(1, recver, cid, 4, param);
        }
        return result;
    }

    //用于银证转账中--最近或常用银行转账
    public int Request_BCMoney(int owner, int recver, int cid) {
        int nFunc = 9701;
        int result = -1;
        String param = "";

        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, param);
        }
        return result;
    }

    public int Request_HYLB(int owner, int recver, int cid) {
        int nFunc = 6018;
        // Request_HYLB, Request_GDZH and Request_QXLB all go through Request_ListQuery, so a
        // negative cid uses currentCid. Request_QXLB passes the market code itself as the raw
        // parameter string, not wrapped in JSON.
        return getInstance().Request_ListQuery(nFunc, owner, recver, cid, "");
    }

    public void Request_GDZH(int owner, int recver, int cid) {
        int nFunc = 6040;
        getInstance().Request_ListQuery(nFunc, owner, recver, cid, "");
    }

    public int Request_QXLB(int owner, int recver, int cid, String marketCode) {
        int nFunc = 9139;
        return getInstance().Request_ListQuery(nFunc, owner, recver, cid, marketCode);
    }

    public int Request_CheckSMSVerifyCode(int cid, int owner, int recver, String phoneNum, String smsVerifyNum,
                                          int loginUseFlag) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("281", phoneNum);
        reqParamJson.put("357", smsVerifyNum);
        String param = reqParamJson.toJSONString();
        int result = -1;
        if (cid >= 0) {
            // Like the 6095 request, but sent through WTConnectedRequest with the extra
            // loginUseFlag and function number 6404.
            result = PbTradeController.getInstance().WTConnectedRequest(owner, recver, cid, 6404, param, loginUseFlag);
        }
        return result;
    }

    /**
     * Needs no cid: the code goes to WTConnectWithFunction with the login type's bytes and
     * function 6405, and the reply is written into a 4096-byte buffer. loginType must be non-null
     * because getBytes is called on it. Only the controller's return value reaches the caller.
     */
    public int Request_CheckSMSVerifyCodeUp(int owner, int recver, String code, String loginType) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("281", "");
        reqParamJson.put("357", code);
        reqParamJson.put("67", loginType);
        String param = reqParamJson.toJSONString();
        int result = 0;

        byte[] ret = new byte[4096];
        result = PbTradeController.getInstance().WTConnectWithFunction(owner, recver, loginType.getBytes(),
                param, 6405, null, ret, 4096);

        if (result < 0) {
            JSONObject mJSData = null;
            try {
                mJSData = (JSONObject) JSONValue.parse(getValidStr(ret));
            } catch (Exception e) {

            }
            if (null != mJSData) {
                mJSData.getAsString("2");
            }
        }

        return result;
    }

    /**
     * Same connection path as Request_CheckSMSVerifyCodeUp, with the phone number and function
     * 6403.
     */
    public int Request_GetSMSVerifyCode(int owner, int recver, String phoneNum, String loginType) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("281", phoneNum);
        reqParamJson.put("67", loginType);
        String param = reqParamJson.toJSONString();
        int result = 0;

        byte[] ret = new byte[4096];
        result = PbTradeController.getInstance().WTConnectWithFunction(owner, recver, loginType.getBytes(),
                param, 6403, null, ret, 4096);

        if (result < 0) {
            JSONObject mJSData = null;
            try {
                mJSData = (JSONObject) JSONValue.parse(getValidStr(ret));
            } catch (Exception e) {

            }
            if (null != mJSData) {
                mJSData.getAsString("2");
            }
        }

        return result;
    }


    public int Request_FXTZ(int cid, int owner, int recver) {
        int nFunc = 6091;
        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, null);
        }
        return result;
    }

    /**
     * Always uses owner and receiver 0 and the cid as given. When mark is true the request number
     * is kept in mXQZPRequestCode.
     */
    public int Request_XQZP(int cid, boolean mark) {
        int owner = 0;
        int recver = 0;
        int nFunc = 6107;
        int result = -1;
        result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, null);
        if (mark) {
            mXQZPRequestCode = result;
        }
        return result;
    }

    public int Request_ZZLS(int owner, int recver, int cid, String serialNo) {

        int nFunc = 6205;
        String param = "";

        // With no serial number the parameter is the empty string, not an empty JSON object.
        if (!TextUtils.isEmpty(serialNo)) {

            JSONObject reqParamJson = new JSONObject();
            reqParamJson.put("200", serialNo);
            param = reqParamJson.toJSONString();
        }

        PbLog.d("Request_YHYE", param);
        int requestCode = Request_ListQuery(nFunc, owner, recver, cid, param);
        return requestCode;
    }

    public int Request_YHZH(int owner, int recver, int cid) {
        return Request_ListQuery(6200, owner, recver, cid, "");
    }

    public int Request_YHYE(int owner, int recver, int cid, String zjzh, String yhbm, String yhzh, String yhmm,
                            String zjmm, String hbdm, String yhfzxdm) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("51", zjzh);
        reqParamJson.put("215", yhbm);
        reqParamJson.put("214", yhzh);
        // The cid is resolved before encryption because WTEncrypt works on that connection. Empty
        // passwords leave out "60" and "59"; a non-empty one is encrypted into a 2048-byte buffer
        // and the string read from it is sent.
        if (cid < 0) {
            cid = currentCid;
        }
        if (!TextUtils.isEmpty(yhmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, yhmm.getBytes(), yhmm.getBytes().length, buf, 2048);
            reqParamJson.put("60", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        if (!TextUtils.isEmpty(zjmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, zjmm.getBytes(), zjmm.getBytes().length, buf, 2048);
            reqParamJson.put("59", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        reqParamJson.put("56", hbdm);
        reqParamJson.put("353", yhfzxdm);
        String param = reqParamJson.toJSONString();
        return Request_ListQuery(6203, owner, recver, cid, param);
    }

    /**
     * Builds the same fields as Request_YHYE plus the amount in "220", sent as function 6201;
     * Request_YZZZ_YZQ below is identical apart from function 6202.
     */
    public int Request_YZZZ_QZY(int owner, int recver, int cid, String zjzh, String yhbm, String yhzh, String yhmm,
                                String zjmm, String hbdm, String zzje, String yhfzxdm) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("51", zjzh);
        reqParamJson.put("215", yhbm);
        reqParamJson.put("214", yhzh);
        if (cid < 0) {
            cid = currentCid;
        }
        if (!TextUtils.isEmpty(yhmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, yhmm.getBytes(), yhmm.getBytes().length, buf, 2048);
            reqParamJson.put("60", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        if (!TextUtils.isEmpty(zjmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, zjmm.getBytes(), zjmm.getBytes().length, buf, 2048);
            reqParamJson.put("59", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        reqParamJson.put("56", hbdm);
        reqParamJson.put("220", zzje);
        reqParamJson.put("353", yhfzxdm);
        String param = reqParamJson.toJSONString();
        return Request_ListQuery(6201, owner, recver, cid, param);
    }

    public int Request_YZZZ_YZQ(int owner, int recver, int cid, String zjzh, String yhbm, String yhzh, String yhmm,
                                String zjmm, String hbdm, String zzje, String yhfzxdm) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("51", zjzh);
        reqParamJson.put("215", yhbm);
        reqParamJson.put("214", yhzh);
        if (cid < 0) {
            cid = currentCid;
        }
        if (!TextUtils.isEmpty(yhmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, yhmm.getBytes(), yhmm.getBytes().length, buf, 2048);
            reqParamJson.put("60", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        if (!TextUtils.isEmpty(zjmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, zjmm.getBytes(), zjmm.getBytes().length, buf, 2048);
            reqParamJson.put("59", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        reqParamJson.put("56", hbdm);
        reqParamJson.put("220", zzje);
        reqParamJson.put("353", yhfzxdm);
        String param = reqParamJson.toJSONString();
        return Request_ListQuery(6202, owner, recver, cid, param);
    }

    /**
     * Both passwords are encrypted with the resolved cid's connection and sent in "20016" and
     * "20009"; an empty password leaves its field out.
     */
    public int Request_ZJNZ(int owner, int recver, int cid, String qhzh, String hzfx, String hzje, String qhmm,
                            String qqmm) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("20014", qhzh);
        reqParamJson.put("384", hzfx);
        reqParamJson.put("390", hzje);
        if (cid < 0) {
            cid = currentCid;
        }
        if (!TextUtils.isEmpty(qhmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, qhmm.getBytes(), qhmm.getBytes().length, buf, 2048);
            reqParamJson.put("20016", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        if (!TextUtils.isEmpty(qqmm)) {
            byte[] buf = new byte[2048];
            PbTradeController.getInstance().WTEncrypt(cid, qqmm.getBytes(), qqmm.getBytes().length, buf, 2048);
            reqParamJson.put("20009", PbSTD.getStringFromBytes(buf, 0, 2048));
        }
        String param = reqParamJson.toJSONString();
        return Request_ListQuery(20108, owner, recver, cid, param);
    }

    public int Request_ZJNZ_LS(int owner, int recver, int cid, String lsh) {
        String param = "";

        // With no serial number the parameter is the empty string rather than a JSON object.
        if (!TextUtils.isEmpty(lsh)) {
            JSONObject reqParamJson = new JSONObject();
            reqParamJson.put("383", lsh);
            param = reqParamJson.toJSONString();
        }

        PbLog.d("Request_ZJNZ_LS", param);
        return Request_ListQuery(20117, owner, recver, cid, param);
    }

    public int Request_ZJNZ_QHAccount(int owner, int recver, int cid) {
        return Request_ListQuery(20118, owner, recver, cid < 0 ? currentCid : cid, "");
    }

    /**
     * @param nFunc        业务功能号
     * @param owner        请求者
     * @param recv         接受者
     * @param cid          与服务端的链接Cid
     * @param requestParam 请求参数
     * @return 请求序列号
     */
    public int Request_ListQuery(int nFunc, int owner, int recv, int cid, String requestParam) {
        // A negative cid is replaced by currentCid; zero and above are used as given. Example: cid
        // -1 with currentCid 7 sends on connection 7. Returns the controller's request number.
        if (cid >= 0) {
            return PbTradeController.getInstance().WTRequest(owner, recv, cid, nFunc, requestParam);
        } else {
            return PbTradeController.getInstance().WTRequest(owner, recv, currentCid, nFunc, requestParam);
        }
    }

    /**
     * Behaves exactly like Request_ListQuery.
     */
    public int Request_ListQueryDR(int nFunc, int owner, int recv, int cid, String requestParam) {
        if (cid >= 0) {
            return PbTradeController.getInstance().WTRequest(owner, recv, cid, nFunc, requestParam);
        } else {
            return PbTradeController.getInstance().WTRequest(owner, recv, currentCid, nFunc, requestParam);
        }
    }

    public int Request_SJZYTS(int cid, int owner, int recver, String marketCode, String stockCode, String zjzh, String xwh, char SJLB) {

        int nFunc = 9133;

        JSONObject reqParamJson = new JSONObject();


        reqParamJson.put("52", zjzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        // The single market-type character is sent as a one-character string.
        reqParamJson.put("127", String.valueOf(SJLB));
        String param = reqParamJson.toJSONString();
        PbLog.d("requestWT", param);//requestWT

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, nFunc, param);
        }

        return result;
    }

    public int Request_STINFO(int cid, int owner, int recver, String marketCode, String stockCode) {

        int nFunc = 9137;

        JSONObject reqParamJson = new JSONObject();

        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        String param = reqParamJson.toJSONString();
        PbLog.d("requestWT", param);//requestWT

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, nFunc, param);
        }

        return result;
    }

    public int Request_XunJia(int cid, int owner, int recver, String marketCode, String stockCode, String zjzh, String xwh) {

        // Restarts the idle-logout timer before sending, so this request counts as activity.
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();

        reqParamJson.put("52", zjzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        String param = reqParamJson.toJSONString();
        PbLog.d("requestWT", param);

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6075, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 6075, param);
        }

        return result;
    }

    public int Request_ZT() {
        // The top page id serves as both owner and receiver, and currentCid is read directly; when
        // it is 0 that passes through as cid 0.
        int owner = PbUIManager.getInstance().getTopPageId();
        int recver = owner;
        int nFunc = 9138;


        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("7077", "2");
        String param = reqParamJson.toJSONString();


        return getInstance().Request_ListQuery(nFunc, owner, recver, getInstance().currentCid, param);
    }

    public int Request_ZX_LH(int cid, int owner, int recver) {
        // Without a stored "uploadParam" privacy field nothing is sent and -1 is returned.
        String uploadParam = PbGlobalData.getInstance().readFieldFromPrivacy("uploadParam");
        if (TextUtils.isEmpty(uploadParam)) {
            return -1;
        }
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("44", uploadParam);
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 20123, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 20123, param);
        }
        return result;
    }

    public int Request_MBWT(int cid, int owner, int recver) {

        int nFunc = 6410;

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, nFunc, "");
        }

        return result;
    }

    public int Request_CheckDA(int cid, int owner, int recver, String wtlx, String wtbh, String wtda) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("7067", wtlx);
        reqParamJson.put("7068", wtbh);
        reqParamJson.put("7070", wtda);
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6411, param);
        }
        return result;
    }

    public int Request_ComfirmRiskBookContent(int cid, int owner, int recver, String bookVersion) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("186", "0");
        reqParamJson.put("187", bookVersion);
        String param = reqParamJson.toJSONString();

        int result = -1;
        // The request number is only returned here; Request_riskWarning and
        // Request_riskWarningBookSign instead keep theirs in the static fields.
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6080, param);
        }
        return result;
    }

    public int Request_ComfirmRiskBookReadStatus(int cid, int owner, int recver, String bookVersion) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("186", "0");
        reqParamJson.put("187", bookVersion);
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6081, param);
        }
        return result;
    }

    public void Request_riskWarning(int cid, int owner, int recver, String versionFormLoginReturnData) {
        if (cid >= 0) {
            JSONObject reqParamJson = new JSONObject();
            reqParamJson.put("186", "0");
            reqParamJson.put("187", versionFormLoginReturnData);
            mHD_6080Requestcode = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6080,
                    reqParamJson.toJSONString());
        }
    }

    public void Request_riskWarningBookSign(String bookVersion, int owner, int recver) {
        // currentCid is 0 when no account is current, and that still passes the cid >= 0 check, so
        // the request goes out on connection 0.
        int cid = getCurrentCid();
        if (cid >= 0) {
            JSONObject reqParamJson = new JSONObject();
            reqParamJson.put("186", "0");
            reqParamJson.put("187", bookVersion);
            mHD_6081Requestcode = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6081,
                    reqParamJson.toJSONString());
        }
    }

    public int Request_FingNicked(int owner, int recver, int cid, String type, String bookVersion, String time) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("20027", type);
        reqParamJson.put("313", time);
        reqParamJson.put("73", bookVersion);
        // A negative cid falls back to currentCid.
        if (cid >= 0) {
            return PbTradeController.getInstance().WTRequest(owner, recver, cid, 20116, reqParamJson.toJSONString());
        }
        return PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 20116, reqParamJson.toJSONString());
    }

    public void Request_StockWarningList(int cid, int owner, int recver, String loginType) {
        if (cid >= 0) {
            JSONObject reqParamJson = new JSONObject();
            reqParamJson.put("282", "9");
            reqParamJson.put("283", "");
            reqParamJson.put("67", loginType);
            PbGlobalData.getInstance().getAppVersion();
            reqParamJson.put("73", "");
            // In SDK mode "254" is fixed to "28"; otherwise PbGlobalData supplies the product
            // value for this login type. Nothing is sent for a negative cid, and the request
            // number is not returned.
            if (!TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {
                reqParamJson.put("254", "28");
            } else {
                reqParamJson.put("254", PbGlobalData.getInstance().getProduct(loginType));
            }
            PbTradeController.getInstance().WTRequest(owner, recver, cid, 6402, reqParamJson.toJSONString());
        }
    }

    public int Request_BDSL(int cid, int owner, int recver, String marketCode, String stockCode, String mmFlag,
                            char kpcFlag, String gdzh, String xwh, int page) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("265", mmFlag);
        reqParamJson.put("252", String.valueOf(kpcFlag));
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            // The page argument is used as the function number, so the caller chooses which query
            // this is.
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, page, param);
        }
        return result;
    }

    public int Request_BZJL(int cid, int owner, int recver, String marketCode, String stockCode, String tbbz) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        // An empty or null "119" flag defaults to "1".
        reqParamJson.put("119", TextUtils.isEmpty(tbbz) ? String.valueOf('1') : tbbz);
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 6079, param);
        }
        return result;
    }

    public int Request_GP_KMSL(int cid, int owner, int recver, String marketCode, String stockCode, char mmFlag,
                               char kpcFlag, String price, String gdzh, String xwh, int bdFlag, char sjType) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmFlag));
        reqParamJson.put("117", String.valueOf(kpcFlag));
        reqParamJson.put("129", price);
        reqParamJson.put("125", String.valueOf(bdFlag));
        // The market-type field "127" is sent only when sjType is not '0'; unlike Request_KMSL
        // below, the price is kept in that case.
        if (sjType != '0') {
            reqParamJson.put("127", String.valueOf(sjType));
        }
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, currentCid, param);
        }
        return result;
    }

    public int Request_KMSL(int cid, int owner, int recver, String marketCode, String stockCode, char mmFlag,
                            char kpcFlag, String price, String gdzh, String xwh, int bdFlag, char sjType) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmFlag));
        reqParamJson.put("117", String.valueOf(kpcFlag));
        reqParamJson.put("129", price);
        reqParamJson.put("125", String.valueOf(bdFlag));
        // A market-type order sends "127" and blanks the price "129" that was set just above.
        if (sjType != '0') {
            reqParamJson.put("127", String.valueOf(sjType));
            reqParamJson.put("129", "");
        }
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, currentCid, param);
        }
        return result;
    }

    public int Request_KMSL(int cid, int owner, int recver, String marketCode, String stockCode, char mmFlag,
                            char kpcFlag, String price, String gdzh, String xwh, int bdFlag, char sjType, char jglb,
                            char yxq, char cjlx, String zxcjl, String tbbz) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmFlag));
        reqParamJson.put("117", String.valueOf(kpcFlag));
        reqParamJson.put("129", price);
        reqParamJson.put("125", String.valueOf(bdFlag));
        // Each optional char field is left out when it is '\0', and zxcjl only when null. "119"
        // defaults to "1" when tbbz is empty.
        if (jglb != '\0') {
            reqParamJson.put("40", String.valueOf(jglb));
        }
        if (yxq != '\0') {
            reqParamJson.put("41", String.valueOf(yxq));
        }
        if (cjlx != '\0') {
            reqParamJson.put("42", String.valueOf(cjlx));
        }
        if (zxcjl != null) {
            reqParamJson.put("43", zxcjl);
        }
        if (TextUtils.isEmpty(tbbz)) {
            reqParamJson.put("119", String.valueOf('1'));
        } else {
            reqParamJson.put("119", tbbz);
        }
        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTQuStockBuy(owner, recver, currentCid, param);
        }
        return result;
    }

    public int Request_GZWT(int cid, int owner, int recver, String marketCode, String stockCode, char mmFlag,
                            String wtsl, String price, String gdzh, String xwh, char sjType) {
        // Restarts the idle timer. "127" is always sent, including '0', and the request uses
        // function 9124.
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmFlag));
        reqParamJson.put("129", price);
        reqParamJson.put("130", wtsl);
        reqParamJson.put("127", String.valueOf(sjType));
        String param = reqParamJson.toJSONString();
        PbLog.d("requestWT", param);

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 9124, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 9124, param);
        }
        return result;
    }

    public int Request_JYCC(int owner, int recver, String gdzh, String xwh, String marketCode, String stockCode,
                            char mmlb, char kpbz, String wtsl, String price, int bdFlag, char sjType, String sjjg) {
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmlb));
        reqParamJson.put("117", String.valueOf(kpbz));
        reqParamJson.put("130", wtsl);
        reqParamJson.put("129", price);
        reqParamJson.put("125", String.valueOf(bdFlag));
        reqParamJson.put("127", String.valueOf(sjType));
        // Always sent on currentCid. "482" carries sjjg only when sjType is not '0'.
        if (sjType != '0') {
            reqParamJson.put("482", sjjg);
        }
        String param = reqParamJson.toJSONString();
        return PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 9012, param);
    }

    public int Request_WT(int cid, int owner, int recver, String marketCode, String stockCode, char buysellflag, char entrustflag, String number, String price, String zjzh, String xwh, int pre, char SJLB, String XDYY) {
        // The overloads chain down to the 21-argument version, filling the missing condition
        // fields with '\0' and ZSJG, TBBZ and GDDM with null.
        return Request_WT(cid, owner, recver, marketCode, stockCode, buysellflag, entrustflag, number, price, zjzh, xwh, pre, SJLB, '\0', '\0', '\0', '\0', null, XDYY);
    }

    public int Request_WT(int cid, int owner, int recver, String marketCode, String stockCode, char buysellflag, char entrustflag, String number, String price, String zjzh, String xwh, int pre, char SJLB, char JGLB, char YXQ, char CJLX, char CFTJ, String ZSJG, String XDYY) {
        return Request_WT(cid, owner, recver, marketCode, stockCode, buysellflag, entrustflag, number, price, zjzh, xwh, pre, SJLB, JGLB, YXQ, CJLX, CFTJ, ZSJG, null, XDYY, null);
    }

    /**
     * @param cid
     * @param owner
     * @param recver
     * @param marketCode
     * @param stockCode
     * @param buysellflag 买卖类别（买卖标志）
     * @param entrustflag 开平标志
     * @param number
     * @param price
     * @param zjzh
     * @param xwh
     * @param pre
     * @param SJLB        市价类别
     * @param JGLB        价格类别
     * @param YXQ         有效期
     * @param CJLX        成交类型
     * @param ZSJG        止损价格
     * @return
     */
    public int Request_WT(int cid, int owner, int recver, String marketCode, String stockCode, char buysellflag, char entrustflag, String number, String price, String zjzh, String xwh, int pre, char SJLB, char JGLB, char YXQ, char CJLX, char CFTJ, String ZSJG, String TBBZ, String XDYY) {
        return Request_WT(cid, owner, recver, marketCode, stockCode, buysellflag, entrustflag, number, price, zjzh, xwh, pre, SJLB, JGLB, YXQ, CJLX, CFTJ, ZSJG, TBBZ, XDYY, null);
    }

    /**
     * Restarts the idle timer and records the request number in the target cid's mWTRequestNOSet.
     * parseJYData uses that record to keep the local entrust number when the 6021 reply comes
     * back.
     */
    public int Request_WT(int cid, int owner, int recver, String marketCode, String stockCode, char buyOrSell, char closeFlag, String number, String price, String zhdm, String zhxwh, int pre, char SJLB, char JGLB, char YXQ, char CJLX, char CFTJ, String ZSJG, String tbbz, String XDYY, String GDDM) {
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", zhdm);
        reqParamJson.put("161", zhxwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(buyOrSell));
        reqParamJson.put("117", String.valueOf(closeFlag));
        reqParamJson.put("130", number);
        reqParamJson.put("125", String.valueOf(pre));
        reqParamJson.put("683", String.valueOf('0'));


        if (JGLB == '\0' && YXQ == '\0' && CJLX == '\0' && CFTJ == '\0') {//如果包含条件单字段，则必须不能包含市价类别
            reqParamJson.put("127", String.valueOf(SJLB));
        }

        boolean isValidatePrice = true;
        // A plain limit order, with SJLB '0' and JGLB '\0' or '2', keeps its price unchecked; any
        // other order needs a price that parses above zero. Example: SJLB '1' with "0" or "abc"
        // sends "129" empty, SJLB '1' with "12.5" sends 12.5, and SJLB '0' with "TAS" passes here
        // but is blanked just below.
        if (SJLB != '0' || (JGLB != '\0' && JGLB != '2')) {

            isValidatePrice = false;

            try {
                double priceDouble = Double.parseDouble(price);

                if (priceDouble > 0) {
                    isValidatePrice = true;
                }
            } catch (Exception e) {

            }
        }

        if (!isValidatePrice) {
            reqParamJson.put("129", "");
        } else {

            //价格为TAS时下单价格置空
            if (!TextUtils.isEmpty(price) && price.equalsIgnoreCase("TAS")) {
                reqParamJson.put("129", "");
            } else {
                reqParamJson.put("129", price);
            }
        }

        if (JGLB != '\0') {
            reqParamJson.put("40", String.valueOf(JGLB));
        }

        if (YXQ != '\0') {
            reqParamJson.put("41", String.valueOf(YXQ));
        }

        if (CJLX != '\0') {
            reqParamJson.put("42", String.valueOf(CJLX));
        }

        if (CFTJ != '\0') {
            reqParamJson.put("495", String.valueOf(CFTJ));
        }

        if (TextUtils.isEmpty(tbbz)) {
            reqParamJson.put("119", String.valueOf('1'));
        } else
            reqParamJson.put("119", tbbz);

        reqParamJson.put("164", XDYY == null ? "" : XDYY);
        if (!TextUtils.isEmpty(GDDM)) {
            reqParamJson.put("7030", GDDM);
        }
        String param = reqParamJson.toJSONString();

        PbLog.d("requestWT", param);//requestWT

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTEntrust(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTEntrust(owner, recver, currentCid, param);
        }

        // The request number is recorded even when it is negative. For a cid missing from the map
        // the set belongs to a fresh, unstored object, so the record is lost.
        PbTradeData currentTrade = getInstance().getCurrentTradeData(cid >= 0 ? cid : currentCid);

        if (currentTrade != null) {
            currentTrade.mWTRequestNOSet.add(result);
        }

        return result;
    }

    public int Request_WTDBPC(int cid, int owner, int recver, String marketCode, String stockCode, char mmFlag,
                              char kpcFlag, String wtsl, String price, String gdzh, String xwh, int bdFlag, char sjType,
                              String xdyy, String tbbz, String zhbh) {
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();
        reqParamJson.put("52", gdzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(mmFlag));
        reqParamJson.put("117", String.valueOf(kpcFlag));
        reqParamJson.put("127", String.valueOf(sjType));
        reqParamJson.put("130", wtsl);
        reqParamJson.put("125", String.valueOf(bdFlag));

        boolean isValidatePrice = true;
        // Only a non-'0' sjType demands a price above zero; a parse failure counts as invalid and
        // blanks "129".
        if (sjType != '0') {
            try {
                if (!(Double.parseDouble(price) > 0.0)) {
                    isValidatePrice = false;
                }
            } catch (Exception e) {
                isValidatePrice = false;
            }
        }

        if (!isValidatePrice) {
            reqParamJson.put("129", "");
        } else {
            reqParamJson.put("129", price);
        }

        if (TextUtils.isEmpty(tbbz)) {
            reqParamJson.put("119", String.valueOf('1'));
        } else {
            reqParamJson.put("119", tbbz);
        }
        reqParamJson.put("164", !TextUtils.isEmpty(xdyy) ? xdyy : "");
        reqParamJson.put("781", zhbh);
        String param = reqParamJson.toJSONString();

        PbLog.d("requestWT", param);

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTEntrust(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTEntrust(owner, recver, currentCid, param);
        }

        // The number is recorded as in Request_WT, so a 6021 reply to this request also adds the
        // local entrust number.
        PbTradeData currentTrade = getInstance().getCurrentTradeData(cid >= 0 ? cid : currentCid);
        if (currentTrade != null) {
            currentTrade.mWTRequestNOSet.add(result);
        }

        return result;
    }

    public int Request_XGSG(int cid, int owner, int recver, String marketCode, String stockCode, char buysellflag, char entrustflag, String number, String price, String zjzh, String xwh, int pre, char SJLB) {

        // Restarts the idle timer. The price is sent as given, with no positivity check, using
        // function 9117.
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();


        reqParamJson.put("52", zjzh);
        reqParamJson.put("161", xwh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("112", String.valueOf(buysellflag));
        reqParamJson.put("117", String.valueOf(entrustflag));
        reqParamJson.put("130", number);
        reqParamJson.put("129", price);
        reqParamJson.put("125", String.valueOf(pre));
        reqParamJson.put("127", String.valueOf(SJLB));

        String param = reqParamJson.toJSONString();

        PbLog.d("request_XGSG", param);

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTRequest(owner, recver, cid, 9117, param);
        } else {
            result = PbTradeController.getInstance().WTRequest(owner, recver, currentCid, 9117, param);
        }

        return result;
    }


    public int Request_WTCD(int cid, int owner, int recver, String wtbh, String wtdate, String zjzh, String marketCode, String stockCode, String xwh, String dt, String kzzd) {

        // The date "160" and extra field "44" are sent only when non-null; the other fields are
        // always present, null or not.
        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();

        reqParamJson.put("65", wtbh);
        if (null != wtdate) {
            reqParamJson.put("160", wtdate);
        }
        reqParamJson.put("52", zjzh);

        reqParamJson.put("54", marketCode);
        reqParamJson.put("161", xwh);
        reqParamJson.put("162", dt);
        reqParamJson.put("63", stockCode);
        if (null != kzzd) {
            reqParamJson.put("44", kzzd);
        }

        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTCancel(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTCancel(owner, recver, currentCid, param);
        }

        return result;
    }

    /**
     * Same fields as Request_WTCD plus "781", sent through WTCancel.
     */
    public int Request_WTDBPCCD(int cid, int owner, int recver, String wtbh, String wtdate, String zjzh, String marketCode, String stockCode, String xwh, String dt, String kzzd, String zhbh) {

        resetOnlineTime();
        JSONObject reqParamJson = new JSONObject();

        reqParamJson.put("65", wtbh);
        if (null != wtdate) {
            reqParamJson.put("160", wtdate);
        }
        reqParamJson.put("52", zjzh);
        reqParamJson.put("54", marketCode);
        reqParamJson.put("63", stockCode);
        reqParamJson.put("161", xwh);
        reqParamJson.put("162", dt);
        reqParamJson.put("781", zhbh);
        if (null != kzzd) {
            reqParamJson.put("44", kzzd);
        }

        String param = reqParamJson.toJSONString();

        int result = -1;
        if (cid >= 0) {
            result = PbTradeController.getInstance().WTCancel(owner, recver, cid, param);
        } else {
            result = PbTradeController.getInstance().WTCancel(owner, recver, currentCid, param);
        }

        return result;
    }

    /**
     * 刷新当前账号的交易数据
     */
    public int wtSynFlash() {
        // Synchronises the current cid, read when the call is made, passing 0 and an empty
        // parameter.
        return PbTradeController.getInstance().WTSynFlash(getInstance().getCurrentCid(), 0, "");
    }

    /**
     * 刷新交易数据
     */
    public int wtSynFlash(int cId) {
        return PbTradeController.getInstance().WTSynFlash(cId, 0, "");
    }

    /**
     * 重连后查询20010
     *
     * @return
     */
    public int wtRequest20010(int cId) {
        PbTradeConfigJson.getInstance().getRiskSupport();
        int ret = -1;
        // Sent unconditionally with owner and receiver -1, unlike 20001 which depends on the
        // risk-support setting.
        ret = PbTradeController.getInstance().WTRequest(-1, -1, cId, 20010, "");
        PbLog.d("==> 重连查询20010  " + ret);

        return ret;
    }

    /**
     * 重连后查询20001，仅在风险控制配置为1时请求
     *
     * @return
     */
    public int wtRequest20001(int cId) {
        int riskSupport = PbTradeConfigJson.getInstance().getRiskSupport();
        int ret = -1;
        // Without risk support 1, nothing is sent and -1 is returned.
        if (riskSupport == 1) {
            ret = PbTradeController.getInstance().WTRequest(-1, -1, cId, 20001, "");
            PbLog.d("==> 重连查询20001  " + ret);
        }
        return ret;
    }

    public int tradeIncreaseQuery(String params) {
        // Uses the current cid and passes 100 and the caller's params string through unchanged.
        return PbTradeController.getInstance().WTIncreQueryFresh(PbJYDataManager.getInstance().getCurrentCid(), 100, params);
    }

    /**
     * 确认当日结算单
     *
     * @return
     */
    public int Request_Confirm_JSD(int owner, int receiver, int cid) {
        // The parameter is not JSON but "248:" followed by an eight-digit date from the device's
        // calendar. Calendar.MONTH is zero-based, hence the +1. Month 3 and day 7 are padded to
        // "03" and "07", so the value is the four-digit year followed by "0307".
        int result = -1;
        String param = null;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String monthString = (month < 10 ? ("0" + month) : month + "");
        String dayString = (day < 10 ? ("0" + day) : day + "");

        param = String.format("%s:%s", "248", String.format("%d%s%s", year, monthString, dayString));

        result = PbTradeController.getInstance().WTRequest(owner, receiver, cid, 6071, param);
        return result;
    }

    public void requestHoldForDivdStock(int owner, int receiver) {
        // These three wrappers pass cid -1, so the request goes to the current account.
        getInstance().Request_HoldStock(-1, owner, receiver, null, null);
    }

    public void requestDRCJ(int owner, int receiver) {
        getInstance().Request_DRCJ(-1, owner, receiver);
    }

    public void requestDRWT(int owner, int receiver) {
        getInstance().Request_DRWT(-1, owner, receiver);
    }

    public boolean isSupportTJD() {
        PbTradeData currentTradeData = PbJYDataManager.getInstance().getCurrentTradeData();
        if (null == currentTradeData) {
            return false;
        }
        // mSupportTJD must be non-null; only the exact string "1" counts as supported.
        return currentTradeData.mSupportTJD.equals("1");
    }

    public boolean isTradeConnected(int cid) {
        // True only when the cid belongs to a user in mUserArray whose trade data has the login
        // flag set.
        ArrayList<PbUser> users = getAlreadyLoginUserArray();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).cid.intValue() == cid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当交易登录成功之后，更新连接状态
     */
    public void onJyConnectSuccess(int cid) {
        PbTradeData currentTradeData = getCurrentTradeData(cid);
        if (currentTradeData != null) {
            // Status 1709 is the value wtPrehandleTradeConnected requires, together with network
            // state 1705, before it reports a connection.
            currentTradeData.updateConnectStatus(1709);
        }
    }

    /**
     * 交易重连成功时 处理重连数据
     *
     * @param jData
     */
    public void onJyReconnectSuccess(int cid, JSONObject jData) {
        PbTradeData currentTradeData = getCurrentTradeData(cid);
        if (currentTradeData != null) {
            currentTradeData.onTradeReconnectSuccess(jData);
        }
    }

    public void jyUserReLogin(int cid, PbTradeData tradeData, String reqParam) {
        if (tradeData == null) {
            // When no trade data is given, the cid's stored data is used, or a fresh object if the
            // cid is unknown.
            tradeData = getCurrentTradeData(cid);
        }
        if (tradeData != null) {
            tradeData.processTradeReconnect(reqParam);
        }
    }

    public void saveTradePinToLocal(String key, String value) {

        // The value is AES-encrypted through PbEncryption and saved under the key in the PIN
        // preference file.
        PbEncryption encryption = new PbEncryption(PbGlobalData.getInstance().getContext());
        String encryptedString = encryption.encryptAES(value);
        PbPreferenceEngine.getInstance().saveString(PREF_TRADE_GUOMI_PIN_ACCOUNTS, key, encryptedString);
    }

    public String getTradePINFromLocal(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String tradePIN = "";
        // Gives "" for an empty key or when nothing is stored; otherwise the AES-decrypted value.
        String encryptedAccount = PbPreferenceEngine.getInstance().getString(PREF_TRADE_GUOMI_PIN_ACCOUNTS, key, "");

        if (!TextUtils.isEmpty(encryptedAccount)) {
            PbEncryption pbEncryption = new PbEncryption(PbGlobalData.getInstance().getContext());
            tradePIN = pbEncryption.decryptedAES(encryptedAccount);
        }
        return tradePIN;
    }

    public void setHandler(Handler handler) {
        PbLog.d(TAG, " set handler:" + handler);
        this.handler = handler;
    }

    /**
     * @return
     */
    public String getLoginTypeByCid(int nCid) {
        // Asks PbTradeController for the current login list instead of using mUserArray. It
        // returns the "LoginType" of the first "Accinfo" entry whose "CID" equals nCid. Null comes
        // back when the list is empty, not JSON, has no entries or holds no match. Each entry must
        // carry a numeric "CID".
        String loginList = getLoginList();
        if (TextUtils.isEmpty(loginList)) {
            return null;
        }

        JSONObject loginJsonObj = (JSONObject) JSONValue.parse(loginList);
        if (loginJsonObj == null) {
            return null;
        }

        JSONArray accInfos = (JSONArray) loginJsonObj.get("Accinfo");
        if (accInfos == null || accInfos.isEmpty()) {
            return null;
        }

        for (int i = 0; i < accInfos.size(); i++) {
            JSONObject subJsonObj = (JSONObject) accInfos.get(i);
            int cid = subJsonObj.getAsNumber("CID").intValue();

            if (cid == nCid) {
                String loginType = subJsonObj.getAsString("LoginType");
                return loginType;
            }
        }

        return null;
    }

    ////交易回调方法

    public class TradeOnlineRunnable implements Runnable {
        /**
         * Inner, not static, so run reads and writes the enclosing manager's handler and
         * needClearConnData.
         */
        public int owner;
        public int receiver;
        public long delay;

        public void setOwnerAndReceiver(int owner, int receiver) {
            this.owner = owner;
            this.receiver = receiver;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            // Runs on the thread of tradeOnlineHandler's Looper once the idle delay passes. It
            // logs out every account, raises needClearConnData, and in SDK mode with no handler
            // calls the SDK exit callback. When a handler is set it sends message 504 instead.
            logoutAllAccount(owner, receiver);
            needClearConnData = true;
            if (!TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {

                if (handler == null) {
                    if (!TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())) {
                        PbJYAccountExitInter jyAccountExitInter = PbKitSdkData.getInstance().getJYAccountExitInter();
                        if (jyAccountExitInter != null) {
                            jyAccountExitInter.LogintOut();
                        }

                    }
                }

            }

            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 504;
                PbLog.d(TAG, "obtainMessage. send to target. handler:" + handler);
                msg.sendToTarget();
            }
        }
    }

    /**
     * timeout is in minutes and becomes milliseconds in int arithmetic, e.g. 15 gives 900000.
     * Values above 35791 overflow. Any pending run is removed first, so at most one is queued. A
     * timeout of 0 posts with no delay, and resetOnlineTime then never restarts it.
     */
    public void startTradeOnlineTimer(final int owner, final int receiver, int timeout) {
        setTradeTimeout(timeout);
        stopTradeOnlineTimer();
        tradeOnlineRunnable.setOwnerAndReceiver(owner, receiver);
        tradeOnlineRunnable.setDelay(tradeTimeout * 60 * 1000);
        this.tradeOnlineHandler.postDelayed(tradeOnlineRunnable, tradeTimeout * 60 * 1000);
    }

    public void stopTradeOnlineTimer() {
        // Removes only a run still waiting; a run already in progress finishes.
        tradeOnlineHandler.removeCallbacks(tradeOnlineRunnable);
    }

    /**
     * Called before sending by Request_XunJia, Request_GZWT, Request_WT, Request_WTDBPC,
     * Request_XGSG, Request_WTCD and Request_WTDBPCCD. Each of these pushes the idle logout back
     * by the full timeout.
     */
    public void resetOnlineTime() {
        stopTradeOnlineTimer();
        // Before startTradeOnlineTimer has run, tradeTimeout is 0 and there is no timer to restart.
        // The restarted timer keeps the owner and receiver of the last startTradeOnlineTimer call.
        if (tradeTimeout > 0) {
            startTradeOnlineTimer(tradeOnlineRunnable.owner, tradeOnlineRunnable.receiver, tradeTimeout);
        }
    }

    private void setTradeTimeout(int tradeTimeout) {
        this.tradeTimeout = tradeTimeout;
    }

    public boolean wtPrehandleTradeConnected(int cid) {

        // Only logged-in entries are considered; the connection counts as ready when its connect
        // state is 1709 and its network state is 1705.
        HashMap<Integer, PbTradeData> alreadyLoginUserArray = PbJYDataManager.getInstance().getLoggedTradeDataMap();

        PbTradeData tradeData = alreadyLoginUserArray.get(cid);

        if (tradeData != null) {
            boolean isTradeConnected = tradeData.mCurrentConnectState == 1709 &&
                    tradeData.mCurrentNetworkState == 1705;
            return isTradeConnected;
        }


        return false;
    }

    /**
     * 判断登录类型为8的交易账号是否已登录
     * @return
     */
    public boolean isFutureTradeLogin(){
        // getOnlineCidArrayFromLoginType already keeps only logged-in cids, so this is true
        // exactly when at least one type-"8" account is logged in.
        ArrayList<Integer> cids = PbJYDataManager.getInstance()
                .getOnlineCidArrayFromLoginType("8");
        PbTradeData currentTradeData = null;
        if (cids != null && cids.size() > 0) {
            currentTradeData = PbJYDataManager.getInstance()
                    .getCurrentTradeData(cids.get(0));
        }
        if (null != currentTradeData){
            return currentTradeData.mTradeLoginFlag;
        }
        return false;
    }

    public String getLocalIpAfterTradeLogin() {

        // Reads the local IP for the current cid into a 1024-byte buffer and converts that buffer
        // to a string.
        byte[] nBuf = new byte[1024];
        PbTradeController.getInstance().WTGetLocalIp(PbJYDataManager.getInstance().getCurrentCid(), nBuf, 1024);
        String localIp = PbSTD.getStringFromBytes(nBuf, 0, 1024);

        return localIp;
    }

}
