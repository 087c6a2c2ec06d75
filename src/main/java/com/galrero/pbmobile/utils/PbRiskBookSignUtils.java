/*
 * Handles the risk-disclosure signing flow for trading accounts. proc6080Response joins the
 * disclosure text from a 6080 reply, saves its version on the current trade data and shows a
 * confirm dialog; refusing logs the account out, and accepting sends a sign request.
 * proc6081Response records that version per account and login type in the global list, then
 * serializes the whole list to pb_risk_book_sign_info.txt in the app files directory.
 * requestRiskBook reads that file back, replaces the global list with it, and requests a new
 * disclosure only when the account's current version compares greater than the stored one.
 */
package com.galrero.pbmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.pbmobile.PbActivityStack;
import com.galrero.pbmobile.customui.PbHandler;
import com.galrero.pbmobile.trade.ProfitCheckManager;
import com.galrero.pbmobile.trade.eligibility.PbRiskConfirmDialog;
import com.galrero.pbmobile.trade.tradedetailpages.PbTradeDetailActivity;
import com.galrero.uimanager.data.PbGlobalData;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbRiskSignAccountInfo;
import com.galrero.uimanager.data.PbTradeData;
import com.galrero.uimanager.data.PbUser;
import com.galrero.uimanager.data.tools.PbDataTools;
import com.galrero.uimanager.sdk.PbKitSdkData;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * 风险揭示签署Utils
 */

public class PbRiskBookSignUtils {

    private static boolean riskSignFlag = false;

    /**
     * Private constructor keeps the class static-only.
     */
    private PbRiskBookSignUtils() {

    }

    /**
     * 未签署或拒签风险揭示
     *
     * @param cid 当前账号 ID
     */
    public static void refuseRiskBook(final int cid) {
        // Refusing here has the same effect as the dialog's refuse button: a logout of cid.
        logoutForRiskRefuse(cid);
    }

    /**
     * 注销当前账号
     *
     * @param cid 当前账号 ID
     */
    private static void logoutForRiskRefuse(int cid) {
        //如果是当前账号
        if (PbJYDataManager.getInstance().getCurrentCid() == cid
                && PbHandler.isJYPage(PbUIManager.getInstance().getTopPageId())) {
            //单独清空当前账号信息
            PbJYDataManager.getInstance().mIsNeedLoginRefresh = false;
            // The cid is read before clearCurrentCid below. A full logout happens only when the
            // refused account is the current one and a trading page is on top; otherwise only
            // cid is logged out.
            int logoutCid = PbJYDataManager.getInstance().getCurrentCid();
            PbJYDataManager.getInstance().logoutAccount(logoutCid);
            PbJYDataManager.getInstance().clearCurrentCid();
            // Contract data held by the profit checker is cleared together with the account.
            ProfitCheckManager.getInstance().clearContractMap();

            // When a trade detail page is on top, it is only finished, and no login page is
            // opened.
            if (PbActivityStack.getInstance().currentActivity() instanceof PbTradeDetailActivity) {
                PbActivityStack.getInstance().currentActivity().finish();
                return;
            }

            // Otherwise the trade login page is opened from the current activity, with its page ID
            // also passed as the "pageId" extra.
            Intent intent = new Intent();
            intent.putExtra("pageId", PbUIPageDef.PBPAGE_ID_TRADE_LOGIN);
            PbUICommand command = new PbUICommand(PbUIPageDef.PBPAGE_ID_TRADE_LOGIN, PbActivityStack.getInstance().currentActivity(), intent, false);
            PbUIManager.getInstance().execUICommand(command);
        } else {
            // 登出删除 cid 内存里的账号 ID
            PbJYDataManager.getInstance().logoutAccount(cid);
        }
    }

    /**
     * 处理 6080 返回结果
     *
     * @param jData 收到的 6080 数据结果
     */
    public static void proc6080Response(JSONArray jData) {
        //从这里弹出风险揭示提示框
        String riskDescContent = null;
        String riskVersion = null;

        // Entries are read in order, and each non-empty "188" string is appended, so parts "AB"
        // and "CD" give "ABCD". The version is the first non-null "187" value, stored on the
        // current trade data. An empty array shows nothing.
        if (jData.size() > 0) {
            for (int i = 0; i < jData.size(); i++) {
                JSONObject jObj = (JSONObject) jData.get(i);
                String content = jObj.getAsString("188");
                if (!TextUtils.isEmpty(content)) {
                    // riskDescContent stays null until some entry has text, and the check after
                    // the loop relies on that.
                    if (riskDescContent == null) {
                        riskDescContent = new String();
                    }
                    riskDescContent = riskDescContent.concat(content);
                }
                if (riskVersion == null){
                    riskVersion = jObj.getAsString("187");
                    PbJYDataManager.getInstance().getCurrentTradeData().setRiskWarningVersion(riskVersion);
                }
            }
        }

        // Without any text no dialog appears, though the version may already have been saved.
        if (riskDescContent != null && !TextUtils.isEmpty(riskDescContent)) {
            //非 SDK 版本直接弹出风险揭示确认框
            if (TextUtils.isEmpty(PbKitSdkData.getInstance().getSdkType())){
                Activity activity = PbActivityStack.getInstance().currentActivity();
                // The dialog needs a live activity; a finishing or destroyed top activity skips it
                // silently, and the disclosure stays unsigned.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // riskVersion is reassigned in the loop, so the lambdas need this effectively
                // final copy.
                final String finalRiskVersion = riskVersion;
                new PbRiskConfirmDialog.Builder()
                        .setLeftBtn("拒绝", (View v) -> {
                            // Refusing logs out the account that is current when the button is
                            // pressed.
                            logoutForRiskRefuse(PbJYDataManager.getInstance().getCurrentCid());
                        })
                        .setRightBtn("确定", (View v) -> {
                            // Accepting sends the sign request for the version taken from this
                            // reply.
                            PbJYDataManager.getInstance().Request_riskWarningBookSign(finalRiskVersion, PbUIPageDef.PBPAGE_ID_TRADE, PbUIPageDef.PBPAGE_ID_TRADE);
                        })
                        .setContent(riskDescContent)
                        .build()
                        .show(activity);
            }
            //SDK 版本延迟弹出风险揭示确认框
            else{
                // Both values are copied into finals so the anonymous Runnable can capture them.
                final String finalRiskVersion = riskVersion;
                final String riskInfo = riskDescContent;
                // The Handler binds to the calling thread's looper. The activity is checked again
                // when the 1000 ms delay ends, because the top activity may have changed by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = PbActivityStack.getInstance().currentActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        new PbRiskConfirmDialog.Builder()
                                .setLeftBtn("拒绝", (View v) -> {
                                    // Same logout as the immediate dialog's refuse button.
                                    PbRiskBookSignUtils.refuseRiskBook(PbJYDataManager.getInstance().getCurrentCid());
                                })
                                .setRightBtn("确定", (View v) -> {
                                    PbJYDataManager.getInstance().Request_riskWarningBookSign(finalRiskVersion, PbUIPageDef.PBPAGE_ID_TRADE, PbUIPageDef.PBPAGE_ID_TRADE);
                                })
                                .setContent(riskInfo)
                                .build()
                                .show(activity);
                    }
                }, 1000);

            }
        }
    }

    /**
     * 处理风险提示签署返回结果
     *
     * @param jData 收到的 6081 数据结果
     */
    public static void proc6081Response(JSONObject jData) {
        // Only a field "1" that parses to zero or more is processed; any other result leaves the
        // list and the file unchanged.
        if (PbSTD.StringToInt(jData.getAsString("1")) >= 0) {
            PbTradeData riskTradeData = PbJYDataManager.getInstance().getCurrentTradeData();
            // The version recorded is the one proc6080Response stored on the current trade data;
            // without trade data it is an empty string.
            String oldRiskVersion = "";
            if (riskTradeData != null) {
                oldRiskVersion = riskTradeData.getRiskWarningVersion();
            }
            int cid = PbJYDataManager.getInstance().getCurrentCid();
            String loginType = PbJYDataManager.getInstance().getLoginTypeByCid(cid);
            // The account and the login type together form the record key.
            String account = PbJYDataManager.getInstance().getCurrentUser().getAccount();
            if (PbGlobalData.getInstance().mRiskSignDatas == null) {
                PbGlobalData.getInstance().mRiskSignDatas = new ArrayList<>();
            }
            boolean isNewAccount = true;
            // Every record matching the account and login type gets the new version; a new record
            // is appended only when none matched.
            for (int i = 0; i < PbGlobalData.getInstance().mRiskSignDatas.size(); i++) {
                PbRiskSignAccountInfo info = PbGlobalData.getInstance().mRiskSignDatas.get(i);
                if (account.equals(info.account) && loginType.equals(info.loginType)) {
                    info.version = oldRiskVersion;
                    isNewAccount = false;
                }
            }
            if (isNewAccount) {
                PbRiskSignAccountInfo info = new PbRiskSignAccountInfo();
                info.version = oldRiskVersion;
                info.account = account;
                info.loginType = loginType;
                PbGlobalData.getInstance().mRiskSignDatas.add(info);
            }

            // The whole list is written each time, replacing the file's previous contents. A write
            // failure is only printed, so the in-memory list stays updated while the file keeps
            // its old data.
            String filePath = PbGlobalData.getInstance().getContext().getFilesDir().getAbsolutePath().
                    concat(File.separator)
                    .concat("pb_risk_book_sign_info.txt");
            try {
                // 使用指定文件创建一个新的 ObjectOutputStream
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filePath));
                // 将对象输出到输出流
                oos.writeObject(PbGlobalData.getInstance().mRiskSignDatas);
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求风险揭示
     *
     * @param cid 当前账号 ID
     * @param context   上下文
     */
    public static void requestRiskBook(int cid, final Context context, int mOwner, int mReceiver) {
        // userId and the stored version default to empty strings, so the equals calls and the
        // comparison below get non-null input.
        String userId = "";
        String oldRiskContentVersion = "";
        PbTradeData tradeData = PbJYDataManager.getInstance().getCurrentTradeData(cid);
        if (tradeData != null) {
            PbUser user = PbJYDataManager.getInstance().getCurrentUser();
            // Without trade data for cid or a current user, nothing is requested.
            if (user == null) {
                return;
            }
            userId = user.getAccount();

            // This login type is the other half of the record key.
            String loginType = PbJYDataManager.getInstance().getLoginedTypeByCid(cid);
            String riskVersion = tradeData.getRiskWarningVersion();
            // Same file path that proc6081Response writes.
            String filePath = context.getFilesDir().getAbsolutePath().
                    concat(File.separator)
                    .concat("pb_risk_book_sign_info.txt");

            // 从指定文件创建一个 ObjectInputStream
            try (FileInputStream fis = new FileInputStream(filePath);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // 从输入流读取对象
                ArrayList<PbRiskSignAccountInfo> list = (ArrayList<PbRiskSignAccountInfo>) ois.readObject();
                // The file's list replaces the global one, so later writes start from what is on
                // disk.
                PbGlobalData.getInstance().mRiskSignDatas = list;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        PbRiskSignAccountInfo info = list.get(i);
                        // When several records match, the last one's version wins.
                        if (userId.equals(info.account) && loginType.equals(info.loginType)) {
                            oldRiskContentVersion = info.version;
                        }
                    }
                }
            } catch (Exception e) {
                // A missing or unreadable file leaves oldRiskContentVersion empty, so the
                // comparison below runs against an empty stored version.
                e.printStackTrace();
            }

            // A disclosure is requested only when PbDataTools.versionCompare returns a positive
            // value for riskVersion against the stored version; zero or a negative result requests
            // nothing.
            if (PbDataTools.versionCompare(riskVersion, oldRiskContentVersion) > 0) {
                PbJYDataManager.getInstance().Request_riskWarning(cid, mOwner, mReceiver, riskVersion);
            }

        }

    }

}
