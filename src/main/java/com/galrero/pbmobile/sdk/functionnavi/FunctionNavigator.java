/*
 * Turns page ids into UI commands run by PbUIManager, using one host activity. jumpNavItemByPageId
 * serves native callers. jumpTo, exposed to WebView JavaScript, parses a URL into a Bundle and
 * dispatches on its pageId. Some ids get dedicated intents or helper calls, and some are posted to
 * the activity's UI thread. Other ids go to PbUIManager as they are, or as the H5 page when
 * PbPageIdH5ModuleContrast.cfg maps them to a URL. The static getJumpIntent adds the H5 path,
 * linkage flags, pageId and modular marker that both jumpNavItemByPageId and PbSDK.initSDK use.
 */
package com.galrero.pbmobile.sdk.functionnavi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.galrero.commutils.fileutils.PbFileService;
import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.h5browser.engine.impl.PbH5Utils;
import com.galrero.hqunit.data.PbNameTableItem;
import com.galrero.pbkit.config.system.PbFuturesConfigBean;
import com.galrero.pbkit.hq.PbHQDataManager;
import com.galrero.pbmobile.home.PbMainNavgatorManager;
import com.galrero.pbmobile.register.PbRegisterManager;
import com.galrero.pbmobile.sdk.OnNavItemClickListener;
import com.galrero.pbmobile.startup.pbsdkmodularmanager.PbSDKConst;
import com.galrero.pbmobile.trade.login.PbRiskTradeManager;
import com.galrero.pbmobile.utils.PbOpenAccountUtil;
import com.galrero.pbmobile.utils.PbOpenDZHUtil;
import com.galrero.pbmobile.utils.PbOpenEStarUtil;
import com.galrero.pbmobile.utils.rxpermissions2.PbPerimissionsDialogHelper;
import com.galrero.uimanager.data.PbCUserMarket;
import com.galrero.uimanager.data.PbCUserMarketMenu;
import com.galrero.uimanager.data.PbCUserMarketMenuRule;
import com.galrero.uimanager.data.PbGlobalData;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.cloudtrade.PbBindAccountManager;
import com.galrero.uimanager.data.cloudtrade.interfaces.OnBindingAccount;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import java.lang.ref.WeakReference;
import java.util.List;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class FunctionNavigator {

    /**
     * 宿主activity
     */
    private FragmentActivity activity;

    /**
     * The activity may be null. jumpTo guards only the cases that post to the UI thread; the other
     * cases pass it to PbUICommand as given.
     */
    public FunctionNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 跳转指定页面
     *
     * @param pageId  功能ID
     * @param context
     */
    public void jumpNavItemByPageId(int pageId, Activity context) {

        // -1 means no page, the same value PbSDK.initSDK passes to getJumpIntent.
        if (-1 == pageId) {
            return;
        }

        if (context == null) {
            return;
        }

        Intent intent = FunctionNavigator.getJumpIntent(pageId, new Intent());
        // The fourth argument is always false here, while jumpTo derives it from the closeBefore
        // parameter.
        PbUICommand uiCommand = new PbUICommand(pageId, context, intent, false);
        PbUIManager.getInstance().execUICommand(uiCommand);
    }

    /**
     * JavaScript calls reach this method off the main thread, which is why the cases that open SDK
     * screens themselves are posted with runOnUiThread.
     */
    @JavascriptInterface
    public void jumpTo(String url) {
        Bundle pageParams = new Bundle();
        try {
            PbH5Utils.parseUrl(url, pageParams);
            // Bundle.getInt returns 0 when parseUrl found no pageId, and that 0 is then dispatched
            // like any other id.
            int pageId = pageParams.getInt("pageId");
            switch (pageId) {
                case PbUIPageDef.PBPAGE_ID_TRADE_LOGIN_SUB: // SDK登录
                    Intent intent = new Intent();
                    intent.putExtras(pageParams);
                    String loginType = pageParams.getString("loginType");
                    // A missing or empty loginType becomes "-3". The full parameter bundle is
                    // still copied into the intent first.
                    intent.putExtra("LOGINTYPE", TextUtils.isEmpty(loginType) ? "-3" : loginType);
                    intent.putExtra("JUMPTYPE", 1005);

                    intent.putExtra("QUICKTRADE", true);
                    intent.putExtra("WITHBACK", true);
                    PbJYDataManager.getInstance().mIsNeedLoginRefresh = false;
                    // Only a closeBefore value of "1", in any case, passes true.
                    PbUICommand uiCommand = new PbUICommand(pageId, activity, intent, "1".equalsIgnoreCase(pageParams.getString("closeBefore")));
                    PbUIManager.getInstance().execUICommand(uiCommand);
                    break;
                case PbUIPageDef.PBPAGE_ID_PRIVACY_POLICY: // 隐私政策
                    Intent policyIntent = new Intent();
                    // The page URL comes from the privacy configuration, not from the JavaScript
                    // call. The user agreement case below reads its own field the same way.
                    policyIntent.putExtra("url", PbGlobalData.getInstance().readFieldFromPrivacy("privacyPolicyUrl"));
                    PbUICommand policyCommand = new PbUICommand(pageId, activity, policyIntent, false);
                    PbUIManager.getInstance().execUICommand(policyCommand);
                    break;
                case PbUIPageDef.PBPAGE_ID_USER_AGREEMENT: // 用户协议
                    Intent agreementIntent = new Intent();
                    agreementIntent.putExtra("url", PbGlobalData.getInstance().readFieldFromPrivacy("userAgreementUrl"));
                    PbUICommand agreementCommand = new PbUICommand(pageId, activity, agreementIntent, false);
                    PbUIManager.getInstance().execUICommand(agreementCommand);
                    break;
                case PbUIPageDef.PBPAGE_ID_OPEN_ACC: // 期货开户
                    // With no host activity the request is dropped silently.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PbOpenAccountUtil.procFutureOpenAccount(new WeakReference<>(activity));
                            }
                        });
                    }
                    break;
                case PbUIPageDef.PBPAGE_ID_SYS_PERMISSIONS_SETTING: // 应用权限设置
                    PbPerimissionsDialogHelper.launchAppDetailsSettings();
                    break;
                case PbUIPageDef.PBPAGE_ID_CUSTOM_OPEN_ACC: // 带参数的期货开户
                    // The three values are read before posting, so the runnable captures plain
                    // strings rather than the bundle. Any of them may be null when absent from the
                    // URL.
                    String branchCode = pageParams.getString("yyb");
                    String channelCode = pageParams.getString("qdh");
                    String phoneNum = pageParams.getString("phoneNum");
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PbOpenAccountUtil.procFutureOpenAccountWithParams(activity, branchCode, channelCode, phoneNum);
                            }
                        });
                    }
                    break;
                case PbUIPageDef.PBPAGE_ID_YISHENG: // 打开易星SDK
                    if (activity != null) {
                        activity.runOnUiThread(() -> openEStarSdk());
                    }
                    break;
                case PbUIPageDef.PBPAGE_ID_DZH_ZB: {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            openDzy();
                        });
                    }
                }
                    break;
                case PbUIPageDef.PBPAGE_ID_TRADE_FUTURE_TJD: // 云交易
                    if (activity != null) {
                        activity.runOnUiThread(() -> openCloudTradeFromBundle(pageParams));
                    }
                    break;
                case PbUIPageDef.PBPAGE_ID_HQ_MAIN_CODE: // 按代码跳转闪电交易
                    // Only the code parameter is used; the jump resolves it against the futures
                    // configuration below.
                    jumpToContractByCode(pageParams.getString("code"));
                    break;
                case PbUIPageDef.PBPAGE_ID_RISK_TRADE_BOOK: // 风险揭示书
                    PbRiskTradeManager riskTradeManager = new PbRiskTradeManager();
                    riskTradeManager.showRiskBook(activity);
                    break;

                case PbUIPageDef.PBPAGE_ID_AUTH_RESTART: // 注销云认证
                    PbRegisterManager.getInstance().logoutRegisterFromSDK();
                    break;
                default:
                    // The id's string form is looked up in the H5 map. Example: if the config maps
                    // the key of this pageId to "web/x.html", the command is sent as PBPAGE_ID_H5
                    // with url "web/x.html". Unmapped ids keep their own pageId and parameters.
                    String pageUrl=getUrlbyPageid(PbSTD.IntToString(pageId));
                    if(!TextUtils.isEmpty(pageUrl)){
                        pageId=PbUIPageDef.PBPAGE_ID_H5;
                        pageParams.putInt("pageId",pageId);
                        pageParams.putString("url",pageUrl);
                    }
                    Intent eIntent = new Intent();
                    eIntent.putExtras(pageParams);
                    PbUICommand eCommand = new PbUICommand(pageId, activity, eIntent, false);
                    PbUIManager.getInstance().execUICommand(eCommand);
                    break;
            }
        } catch (Exception e) {
            // Parse errors and failures in any case are only printed, so the JavaScript caller
            // gets no result either way.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or empty, when the key is absent, or when parsing
     * fails. A top-level value that is not a JSON object, or a null parse result, throws inside
     * the try and so also yields null.
     */
    public String getUrlbyPageid(String pageId){
        PbFileService fileService = new PbFileService(PbGlobalData.getInstance().getContext());
        String configContent = fileService.readFileWithPath(PbGlobalData.getInstance().getPbresConfPathWithFileName("PbPageIdH5ModuleContrast.cfg"));
        if (configContent == null || configContent.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = (JSONObject) JSONValue.parse(configContent);
            if(json.containsKey(pageId)) {
                return json.getAsString(pageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A bind status of 0 opens the H5 page at once with the bundle, and -1 shows the register
     * page. Any other value shows a toast and starts binding, and the same H5 page opens only when
     * binding completes. Cancel and error leave nothing shown.
     */
    private void openCloudTrade(Bundle bundle, Activity activity) {
        int bindStatus = PbBindAccountManager.getInstance().getBindStatus();
        if (bindStatus == 0) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            PbUICommand uiCommand = new PbUICommand(PbUIPageDef.PBPAGE_ID_H5, activity, intent, false);
            PbUIManager.getInstance().execUICommand(uiCommand);
        } else if (bindStatus == -1) {
            PbRegisterManager.getInstance().showRegisterPage();
        } else if (bindStatus != 0) {
            Toast.makeText(activity, "启动云交易服务……", Toast.LENGTH_SHORT).show();
            // The listener is set before startBindingAccount, so a completion reported during the
            // call still reaches it.
            PbBindAccountManager.getInstance().setOnBindListener(new OnBindingAccount() {
                @Override
                public void onBindingComplete() {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    PbUICommand uiCommand = new PbUICommand(PbUIPageDef.PBPAGE_ID_H5, activity, intent, false);
                    PbUIManager.getInstance().execUICommand(uiCommand);
                }

                @Override
                public void onBindingCancel() {

                }

                @Override
                public void onBindingError(String errMes, boolean showAlert) {

                }
            });
            PbBindAccountManager.getInstance().startBindingAccount();
        }
    }

    private void openEStarSdk() {
        PbOpenEStarUtil.openEStarSDK(activity);
    }

    private void openDzy () {
        PbOpenDZHUtil.openDZY(activity);
    }

    private void openCloudTradeFromBundle(Bundle bundle) {
        openCloudTrade(bundle, activity);
    }

    public static Intent getJumpIntent(int pageId, Intent intent) {
        // Only the listed ids get a relative H5 path under "url". Other ids keep whatever url the
        // intent already holds.
        if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_FUTURE_ZJXZ) {
            intent.putExtra("url", "web0/modules/option/view/option-tr.html");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_MORE) {
            intent.putExtra("url", "web0/modules/option/view/option-more.html");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_XQJG) {
            intent.putExtra("url", "web0/modules/trade/index.html#/option/queryHis?type=xqhisdetail");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_CCXE) {
            intent.putExtra("url", "web0/modules/trade/index.html#/option/queryHis?type=ccxe");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_GONGGAO) {
            intent.putExtra("url", "web1/modules/message/index.html");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_YYZZ) {
            intent.putExtra("url", "web0/modules/option/view/option-appoint.html");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_ZJZK) {
            intent.putExtra("url", "web0/modules/option/view/option-st.html");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_OPTION_CCHZ) {
            intent.putExtra("url", "web0/modules/trade/index.html#/option/futureSt");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_QUERY_CCHZ) {
            intent.putExtra("url", "web0/modules/trade/index.html#/query/fundHoldings?type=futureSt");
        } else if (pageId == PbUIPageDef.PBPAGE_ID_TRADE_QUERY_ZJHZ) {
            intent.putExtra("url", "web0/modules/trade/index.html#/query/fundHoldings?type=optionSt");
        }
        //1.如果是联动的页面，设置联动参数和联动的pageid
        if(PbGlobalData.getInstance().isSelectFromH5(pageId)){
            intent.putExtra("fromWebView",true);
            intent.putExtra("fromSelect",pageId);
        }

        //2.把pageid赋值过去
        intent.putExtra("pageId",pageId);
        //3.表明这是从SDK跳转过去的页面
        intent.putExtra(PbSDKConst.KEY_MODULAR,"true");
        // pageId and the modular marker are always set last, overwriting any earlier values under
        // those keys.
        return intent;
    }

    /**
     * Opens the detail page of the first matching contract for the breed in code; blank codes and
     * codes with no matching menu do nothing.
     */
    private void jumpToContractByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        //去掉代码中的数字，得到品种代码
        String breedCode = code.replaceAll("[\\d]+", "");

        // Markets and menus are scanned in configuration order. Breed codes are compared without
        // regard to case.
        List<PbCUserMarket> marketList = PbFuturesConfigBean.getInstance().getSettingList();

        List<PbCUserMarketMenu> marketMenus;
        for (PbCUserMarket market : marketList) {
            marketMenus = market.getMarketMenuList();
            for (PbCUserMarketMenu marketMenu : marketMenus) {
                // A pipe list such as "IF|IH" matches the breed "IH" through any one of its
                // entries.
                if (marketMenu.mBreedCode.contains("|")) { // 包含了 | 表示多个代码对应的是同一种品种
                    String[] breedCodes = marketMenu.mBreedCode.split("\\|");
                    boolean isContained = false;
                    for (String breed : breedCodes) {
                        if (breed.toUpperCase().equalsIgnoreCase(breedCode.toUpperCase())) {
                            isContained = true;
                            break;
                        }
                    }
                    // Once a menu's breed matches, the search ends here whether or not a rule
                    // produced a jump, so later menus with the same breed are never tried.
                    if (isContained) {
                        for (PbCUserMarketMenuRule menuRule : marketMenu.mRules) {
                            // Only rules of type "1" are resolved. Their market id is parsed and
                            // narrowed to short for the name-table lookup.
                            if ("1".equalsIgnoreCase(menuRule.mType)) {
                                PbNameTableItem nameTableItem =
                                        PbHQDataManager.getInstance().getNameTableItem((short) PbSTD.StringToInt(menuRule.mMarketID),
                                                menuRule.mCode);

                                // The contract's exchange id must start with the breed, e.g.
                                // "RB2410" against "RB". The first such rule opens the detail page
                                // with its market, code and group flag.
                                if (nameTableItem.ExchContractID.toUpperCase().startsWith(breedCode.toUpperCase())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("market", nameTableItem.MarketID);
                                    intent.putExtra("code", nameTableItem.ContractID);
                                    intent.putExtra("groupflag", nameTableItem.GroupFlag);
                                    PbUICommand uiCommand =
                                            new PbUICommand(PbUIPageDef.PBPAGE_ID_STOCK_DETAIL,
                                                    activity,
                                                    intent,
                                                    false);
                                    PbUIManager.getInstance().execUICommand(uiCommand);
                                    return;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // 已找到品种，不再查找其他品种
                        return;
                    } else {
                        continue;
                    }
                } else {
                    // A single breed code follows the same rule loop and stop-on-match behaviour
                    // as the pipe list above.
                    if (marketMenu.mBreedCode.toUpperCase().equalsIgnoreCase(breedCode.toUpperCase())) { // 品种代码相同
                        for (PbCUserMarketMenuRule menuRule : marketMenu.mRules) {
                            if ("1".equalsIgnoreCase(menuRule.mType)) {
                                PbNameTableItem nameTableItem =
                                        PbHQDataManager.getInstance().getNameTableItem((short) PbSTD.StringToInt(menuRule.mMarketID),
                                                menuRule.mCode);


                                if (nameTableItem.ExchContractID.toUpperCase().startsWith(breedCode.toUpperCase())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("market", nameTableItem.MarketID);
                                    intent.putExtra("code", nameTableItem.ContractID);
                                    intent.putExtra("groupflag", nameTableItem.GroupFlag);
                                    PbUICommand uiCommand =
                                            new PbUICommand(PbUIPageDef.PBPAGE_ID_STOCK_DETAIL,
                                                    activity,
                                                    intent,
                                                    false);
                                    PbUIManager.getInstance().execUICommand(uiCommand);
                                    return;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // 已找到品种，不再查找其他品种
                        return;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * 设置点击功能主页导航点击监听。不设置，则用默认处理。
     * @param listener
     */
    public void setOnNavItemClickListener(OnNavItemClickListener listener) {
        // The listener is stored on the global PbMainNavgatorManager, not on this instance, so it
        // stays in effect for every navigator.
        PbMainNavgatorManager.getInstance().setOnNavItemClickListener(listener);
    }
}
