/*
 * Decides when to fetch the settlement statement for the logged-in trading user, sends the
 * statement request and its confirmation as trade requests, caches the returned text per user, and
 * opens the statement page. A request starts from processSeperateJYSJD or checkMissingJSD and goes
 * through requestTradeStatements. The reply's JSON goes to parseAndJumpToJSD, which parses it,
 * stores it and navigates. saveLoginTradeDate stores the current trade date in preferences, and
 * later checks compare against it. A single encrypted user key indexes the saved date, the
 * prompted-user set and the cached text.
 */
package com.galrero.uimanager.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galrero.commutils.fileutils.PbLog;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.pbkit.config.system.PbTradeConfigJson;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.uimanager.data.encryption.PbEncryption;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * 结算单管理类
 */

public class PbTradeJSDManager {

    /**
     * Bundle key that jumpToJSD sets to true in the extras it hands to the statement page.
     */
    public static final String HAVE_JSD_CONTENT = "have_new_jsd";

    private static PbTradeJSDManager instance = null;


    /**
     * Set from outside through setJSDShowFlag and cleared by confirmTradeStatements;
     * checkMissingJSD requests on this flag only while the trade date also counts as changed.
     */
    private boolean jsdShowFlag = false;
    /**
     * Holds the id of the last request made by processSeperateJYSJD; requests made by
     * checkMissingJSD do not update it.
     */
    public int jsdRequestId;

    /**
     * User keys already prompted while the current trade date was empty; kept only in memory, so
     * unlike the saved dates it starts empty with each new instance of the process.
     */
    private HashSet<String> promptedUsers = new HashSet<>();
    /**
     * Statement text per user key, so each account reads only the text saved under its own key.
     */
    private HashMap<String, String> userJsdContents = new HashMap<String, String>();


    public final static synchronized PbTradeJSDManager getInstance() {
        if (instance == null) {
            instance = new PbTradeJSDManager();
        }
        return instance;
    }

    private PbTradeJSDManager() {
    }


    private boolean shouldShowJsd() {
        if (jsdShowFlag && isTradeDateChanged()) {
            return true;
        }

        return false;
    }

    /**
     * Concatenates login type, account type and account with no separator and passes the result to
     * encryptAES; returns "" when no user is logged in.
     */
    private String getCurrentUserKey() {
        PbUser user = PbJYDataManager.getInstance().getCurrentUser();
        PbEncryption pbEncryption = new PbEncryption(PbGlobalData.getInstance().getContext());
        if (user != null) {
            return pbEncryption.encryptAES(user.getLoginType() + user.getAccountType() + user.getAccount());
        }

        return "";
    }

    /**
     * Prefers last_trade_date and falls back to trade_date; returns "" when there is no trade
     * data.
     */
    private String getCurrentTradeDate() {
        String date = "";
        PbTradeData data = PbJYDataManager.getInstance().getCurrentTradeData();
        if (data != null) {
            if (data.last_trade_date != null && !data.last_trade_date.isEmpty()) {
                date = data.last_trade_date;
            } else {
                date = data.trade_date;
            }
        }
        return date;
    }

    private String getSavedLoginTradeDate() {
        String key = getCurrentUserKey();
        String preferenceName = PbGlobalData.getInstance().getAppPreferenceName();
        return PbPreferenceEngine.getInstance().getString(preferenceName, key, "");
    }

    private boolean isLoginType8(String type) {
        if ("8".equalsIgnoreCase(type)) {
            return true;
        }
        return false;
    }

    private boolean isLoginType6(String type) {
        if ("6".equalsIgnoreCase(type)) {
            return true;
        }
        return false;
    }

    private boolean isUserPrompted(String key) {
        if (promptedUsers.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Only login types "8" and "6" can report a change, which means either date is empty or the
     * two differ ignoring case.
     */
    private boolean isTradeDateChanged() {
        boolean toShowDialog = false;
        PbUser user = PbJYDataManager.getInstance().getCurrentUser();
        if (isLoginType8(user.getLoginType()) || isLoginType6(user.getLoginType())) {
            String savedTradeDate = getSavedLoginTradeDate();
            String currTradeDate = getCurrentTradeDate();
            if (TextUtils.isEmpty(savedTradeDate) || TextUtils.isEmpty(currTradeDate) || !savedTradeDate.equalsIgnoreCase(currTradeDate)) {
                toShowDialog = true;
            }
        }

        return toShowDialog;
    }

    /**
     * For type "8", an unconfirmed flag alone is enough unless the current date is empty. Type "6"
     * also needs a configured statement type above zero and depends only on the dates. Example:
     * type "8", flag 1, empty current date, key not yet prompted gives true and marks the key, so
     * the next identical call gives false.
     */
    private boolean shouldRequestJsd(int jsdConfirmFlag) {
        PbUser user = PbJYDataManager.getInstance().getCurrentUser();
        if (user == null) {
            return false;
        }

        if (isLoginType8(user.getLoginType()) || (isLoginType6(user.getLoginType()) && (PbTradeConfigJson.getInstance().getTradeJSDType() > 0))) {
            boolean confirmed = false;
            // Only flags 0 and 2 count as confirmed; every other value is treated as unconfirmed.
            if (jsdConfirmFlag == 0 || jsdConfirmFlag == 2)
                confirmed = true;

            boolean toShowDialog = false;
            String savedTradeDate = getSavedLoginTradeDate();
            String currTradeDate = getCurrentTradeDate();
            if (isLoginType6(user.loginType)) {
                if (TextUtils.isEmpty(savedTradeDate) || TextUtils.isEmpty(currTradeDate) || !savedTradeDate.equalsIgnoreCase(currTradeDate))
                    toShowDialog = true;
            } else {
                if (TextUtils.isEmpty(savedTradeDate) || TextUtils.isEmpty(currTradeDate) || !savedTradeDate.equalsIgnoreCase(currTradeDate) || (!confirmed))
                    toShowDialog = true;
                // An empty current date overrides the result above, so the user is asked at most
                // once per process and only while unconfirmed.
                if (TextUtils.isEmpty(currTradeDate)) {
                    String userKey = getCurrentUserKey();
                    if (!isUserPrompted(userKey) && (!confirmed)) {
                        markUserPrompted(userKey);
                        toShowDialog = true;
                    } else {
                        toShowDialog = false;
                    }
                }
            }

            return toShowDialog;
        }

        return false;
    }


    private void markUserPrompted(String key) {
        promptedUsers.add(key);
    }


    /**
     * Either condition is enough, so a matching server error forces a request even when the flag
     * is off.
     */
    public void checkMissingJSD(String errorInfo) {
        if (shouldShowJsd() || isErrorJSDMessage(errorInfo)) {
            PbLog.d("PBJSD", " check missing jsd true. error:" + errorInfo);
            requestTradeStatements(PbUIPageDef.SEPERATE_JSD_PAGEID);
        }
    }

    public void clearCurrentJSDContent() {
        String userKey = getCurrentUserKey();
        if (TextUtils.isEmpty(userKey)) {
            return;
        }
        if (userJsdContents.containsKey(userKey)) {
            userJsdContents.remove(userKey);
        }
    }

    /**
     * Builds the device's local date as yyyyMMdd, padding a single-digit month or day with a zero,
     * sends it as "248:<date>" through Request_ListQuery, and then stops checkMissingJSD from
     * acting on the flag.
     */
    public void confirmTradeStatements(int requestId) {
        // 确认日期为当前日期的格式化
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);              // 年
        int month = cal.get(Calendar.MONTH) + 1;        // 月（0~11）
        int day = cal.get(Calendar.DAY_OF_MONTH);       // 日
        String confirmdate = String.format("%d%s%s", year, (month < 10) ? ("0" + month) : (month + ""), (day < 10) ? ("0" + day) : (day + ""));
        String content = String.format("%s:%s", "248", confirmdate);

        PbJYDataManager.getInstance().Request_ListQuery(6071, requestId, requestId, -1, content);
        jsdShowFlag = false;
    }

    /**
     * Returns "" when no user is logged in, and null when nothing is stored for this user.
     */
    public String getCurrentUserJSDContent() {
        String userKey = getCurrentUserKey();
        if (TextUtils.isEmpty(userKey)) {
            return "";
        }
        return userJsdContents.get(userKey);
    }

    public boolean isErrorJSDMessage(String errorInfo) {
        if (errorInfo == null) {
            return false;
        }

        return errorInfo.contains("CTP:结算结果未确认");
    }

    public void jumpToJSD(Activity srcActivity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(HAVE_JSD_CONTENT, true);
        intent.putExtras(bundle);
        PbUICommand cmd = new PbUICommand(PbUIPageDef.PBPAGE_ID_TRADE_FUTURE_JSDTXT, srcActivity, intent, false);
        PbUIManager.getInstance().execUICommand(cmd);
    }

    /**
     * Saves before navigating, so the text stays readable through getCurrentUserJSDContent even
     * when no activity is given; an empty parse result is not saved and leaves earlier text in
     * place.
     */
    public void parseAndJumpToJSD(Activity currentActivity, JSONObject jData) {
        String jsdContent = parseJSDContent(jData);

        saveCurrentUserJSDContent(jsdContent);

        if (currentActivity != null) {
            jumpToJSD(currentActivity);
        }
    }

    /**
     * Joins the "360" field of each "data" element in order with no separator; a missing or empty
     * array gives "". Each element must be a JSONObject or the cast throws.
     */
    public String parseJSDContent(JSONObject jsonObject) {
        String jsdContent = "";
        JSONArray arrayJSD = (JSONArray) jsonObject.get("data");
        if (arrayJSD != null && arrayJSD.size() > 0) {
            StringBuilder jsdBuilder = new StringBuilder();
            for (Object obj : arrayJSD) {
                JSONObject json = (JSONObject) obj;
                String strJSD = json.getAsString("360");
                if (!TextUtils.isEmpty(strJSD)) {
                    jsdBuilder.append(strJSD);
                } else {
                    jsdBuilder.append("");
                }
            }
            jsdContent = jsdBuilder.toString();
        }
        return jsdContent;
    }

    public boolean processSeperateJYSJD(int jsdFlag) {
        if (shouldRequestJsd(jsdFlag)) {
            jsdRequestId = requestTradeStatements(PbUIPageDef.SEPERATE_JSD_PAGEID);
            PbLog.d("PBJSD", " request jsd trade statement");
            return true;
        }

        return false;
    }

    /**
     * Start and end are both last_trade_date with hyphens removed, so the query covers that single
     * day; both stay empty when there is no last trade date. The handle is passed twice, and
     * WTRequest's id is returned.
     */
    public int requestTradeStatements(int handle) {
        JSONObject object = new JSONObject();

        object.put("229", "1");    // 固定传值1

        PbTradeData data = PbJYDataManager.getInstance().getCurrentTradeData();
        String startDate = "";
        String endDate = "";
        if (data != null && data.last_trade_date != null && !data.last_trade_date.isEmpty()) {
            startDate = data.last_trade_date.replaceAll("-", "");
            endDate = data.last_trade_date.replaceAll("-", "");
        }
        object.put("171", startDate);  // 开始日期
        object.put("172", endDate);    // 结束日期

        int cid = PbJYDataManager.getInstance().getCurrentCid();
        int requestId = PbTradeController.getInstance().WTRequest(handle, handle, cid, 6072, object.toJSONString());
        return requestId;
    }

    public void saveCurrentUserJSDContent(String strJSD) {
        if (TextUtils.isEmpty(strJSD)) {
            return;
        }
        String userKey = getCurrentUserKey();
        if (TextUtils.isEmpty(userKey)) {
            return;
        }

        userJsdContents.put(userKey, strJSD);
    }

    /**
     * Stores the current trade date under the user key, which is the value that later date checks
     * compare against; an empty date leaves the stored value unchanged.
     */
    public void saveLoginTradeDate() {
        String date = getCurrentTradeDate();
        if (!TextUtils.isEmpty(date)) {
            String key = getCurrentUserKey();
            String preferenceName = PbGlobalData.getInstance().getAppPreferenceName();
            PbPreferenceEngine.getInstance().saveString(preferenceName, key, date);
        }
    }


    public void setJSDShowFlag(boolean flag) {
        jsdShowFlag = flag;
    }
}
