/*
 * Static entry point that host apps use to start and drive the SDK. initSDK checks the Android
 * version, initialises the application modules and launches PbStartupActivity with the caller's
 * extras. switchAddress logs accounts out, clears the startup controller and calls initSDK again
 * with a resource type. Whether the SDK counts as started comes from a static flag on
 * PbStartupActivity. The user, money, theme, login-page, init and address methods branch on that
 * flag, and the remaining methods return fresh helper objects.
 */
package com.galrero.pbmobile.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.galrero.commutils.fileutils.PbFileService;
import com.galrero.pbmobile.PbActivityStack;
import com.galrero.pbmobile.PbMobileApplication;
import com.galrero.pbmobile.register.PbRegisterManager;
import com.galrero.pbmobile.sdk.functionnavi.FunctionNavigator;
import com.galrero.pbmobile.sdk.minihq.PbHQandTrade;
import com.galrero.pbmobile.sdk.option.PbBroadCastManager;
import com.galrero.pbmobile.sdk.option.PbPageRegister;
import com.galrero.pbmobile.sdk.option.PbResManager;
import com.galrero.pbmobile.sdk.option.PbSdkLoginCallback;
import com.galrero.pbmobile.sdk.option.PbTradeAccount;
import com.galrero.pbmobile.sdk.option.PbTradeLoginDelegate;
import com.galrero.pbmobile.sdk.pbcloudcertify.PbLogin;
import com.galrero.pbmobile.sdk.utils.PbSdkData;
import com.galrero.pbmobile.settings.address.PbAddressUtils;
import com.galrero.pbmobile.startup.PbStartupActivity;
import com.galrero.pbmobile.startup.PbStartupUIController;
import com.galrero.pbmobile.ytz.pbytzui.PbYTZQueryMsgForceOnAppLaunchManager;
import com.galrero.pbmobile.ytz.pbytzui.PbYTZQueryMsgOnAppLaunchManager;
import com.galrero.pbmobile.ytz.pbytzui.PbYTZQueryWebOnAppLaunchManager;
import com.galrero.uimanager.data.PbGlobalData;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbUser;
import com.galrero.uimanager.data.theme.PbThemeManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

public class PbSDK
{
    public static int sdkCodeFirst = 928;
    public static int sdkCodeSecond = 929;

    /**
     * The launch-time queries run only when cloud trade is supported or yuntzmodule.cfg holds
     * text. isCustom is true for any user except a visitor without a token. prepareYTZ gets it
     * before the three managers query, in this order, each with request and response ids of -1.
     */
    public static void checkMessage(Activity activity) {
        int requestid = -1;
        int responseid = -1;
        boolean isSupport= PbGlobalData.getInstance().checkCloudTradeSupport(requestid, responseid);
        String configContent = new PbFileService(PbMobileApplication.getInstance()).readFileWithPath(PbGlobalData.getInstance().getPbresConfPathWithFileName("yuntzmodule.cfg"));
        if (isSupport || !TextUtils.isEmpty(configContent)) {
            boolean isCustom = !PbRegisterManager.getInstance().isVisitorWithoutToken();
            PbRegisterManager.getInstance().prepareYTZ(isCustom);

            PbYTZQueryMsgOnAppLaunchManager.getInstance().queryMsgOnAppStart(activity, requestid, responseid);
            PbYTZQueryMsgForceOnAppLaunchManager.getInstance().queryMsgOnAppStart(activity, requestid, responseid);
            PbYTZQueryWebOnAppLaunchManager.getInstance().queryMsgOnAppStart(activity, requestid, responseid);
        }
    }

    public static boolean checkRunVersion(Context context)
    {
        // Returning true tells the caller to stop. Below API 23 the dialog cannot be cancelled,
        // and its only button just closes it.
        if (Build.VERSION.SDK_INT < 23) // 6.0以下版本
        {
            new AlertDialog.Builder(context).setMessage("您当前的系统版本太低，请升级至安卓6.0及以上版本，如有疑问，请及时与客户经理联系。")
                    .setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            }).create().show();
            return true;
        }
        return false;
    }

    public static FunctionNavigator functionNavigator(FragmentActivity activity) {
        return new FunctionNavigator(activity);
    }

    /**
     * 获取交易用户对象，用来获取交易用户信息，比如：资金余额等
     * @return 交易用户对象
     */
    public static PbUser getPbUser() {
        // Null both before start and while no trade account is online, so callers must null-check
        // it.
        if(!PbSDK.isSDKStarted() || !PbTradeAccount.isAccountOnline()) {
            return null;
        }
        return PbJYDataManager.getInstance().getCurrentUser();
    }

    public static void requestAccountMoney() {
        if(!PbSDK.isSDKStarted() || !PbTradeAccount.isAccountOnline()) {
            return;
        }
        // All three ids are -1. The balance arrives through PbJYDataManager, not as a return
        // value.
        PbJYDataManager.getInstance().Request_Money(-1,-1,-1);
    }

    public static boolean isSDKStarted() {
        // Started means the static isStartupActivityFirstLaunched flag is false. Nothing in this
        // class sets that flag.
        return !PbStartupActivity.isStartupActivityFirstLaunched;
    }

    public static PbTradeLoginDelegate getTradeLoginDelegate(Context context) {
        return new PbTradeLoginDelegate(context);
    }

    /**
     * 获取页面注册对象
     * @return 页面注册对象
     */
    public static PbPageRegister getPageRegister() {
        return new PbPageRegister();
    }



    /**
     * 获取样式配置对象
     * @return 样式配置对象
     */
    public static PbThemeManager getThemeManager(Application appContext) {
        PbThemeManager themeManager = PbThemeManager.getInstance();
        // Before start, the modules are initialised here only if init has not run yet, so themes
        // can be set up before initSDK. After start the shared instance is returned unchanged.
        if (!PbSDK.isSDKStarted()) {
            PbMobileApplication pbMobileApplication = new PbMobileApplication(appContext);
            if (!PbMobileApplication.isInitCalled) {
                pbMobileApplication.init();
            }
            themeManager.init(appContext);
        }
        return   themeManager;
    }

    /**
     * 获取资源相关的控制对象
     * @return 资源相关的控制对象
     */
    public static PbResManager getResManager() {
        return new PbResManager();
    }

    /**
     * 初始化SDK，并跳转到启动SDK的页面。
     * @param applicationContext Application对象
     */
    public static void initSDK(Application applicationContext, Activity activity, Bundle extraInfo) {
        // 1.检测运行环境版本。
        if (PbSDK.checkRunVersion(activity)) {
            // The version check failed, so nothing is initialised or launched.
            return;
        }
        // 2.判断SDK是否已经初始化，但是提供资源，再次进行初始化。
        if (!PbSDK.isSDKStarted() || (extraInfo != null && extraInfo.get("PB_RES_TYPE") != null && getResManager().needCopyRes(extraInfo))) {
            // 3.发送开始初始化广播。
            Intent broadcastIntent = new Intent();
            // Reached when the SDK is not started, or when extraInfo carries PB_RES_TYPE and
            // needCopyRes accepts it; otherwise initSDK does nothing. A progress value of 1 is
            // broadcast locally before the modules initialise.
            broadcastIntent.putExtra("BROAD_SDK_INIT_PROGRESS", 1);
            PbBroadCastManager.sendLocalBroadcast(applicationContext, broadcastIntent);
            // 4.初始化SDK中的功能模块。
            PbMobileApplication pbMobileApplication = new PbMobileApplication(applicationContext);
            // Runs unconditionally here, unlike getThemeManager, which first checks isInitCalled.
            pbMobileApplication.init();
            // 5.准备跳转到启动SDK的页面。
            Intent startupActIntent = new Intent(applicationContext, PbStartupActivity.class);
            if (extraInfo != null) {
                // The extras are copied before getJumpIntent runs, so its pageId of -1 overwrites
                // any pageId in extraInfo.
                startupActIntent.putExtras(extraInfo);
            }
            startupActIntent = FunctionNavigator.getJumpIntent(-1, startupActIntent);
            // 6.跳转页面。
            startupActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting from an Application context needs the NEW_TASK flag added above. Passing 0,
            // 0 removes the transition animation, and the calling activity is then pushed onto
            // PbActivityStack.
            applicationContext.startActivity(startupActIntent);
            activity.overridePendingTransition(0, 0);
            PbActivityStack.getInstance().addActivity(activity);
        }
    }

    /**
     * 切换SDK的地址。调用此方法进行地址切换
     * @param addressMode
     * @param application
     */
    public static void switchAddress(String addressMode, Application application, Activity activity) {
        // Once started, initSDK only re-initialises if needCopyRes accepts the bundle. The address
        // mode is switched after that call, and the restart comes last. Before start, initSDK
        // alone launches with the chosen resources.
        if (PbSDK.isSDKStarted()) {
            // 1.注销SDK已经登录的账户。
            PbJYDataManager.getInstance().logoutAllAccount(0, 0);
            // 2.清理业务单例。
            PbStartupUIController.getInstance().clear();
            // 3.初始化资源和功能模块。
            Bundle bundle = new Bundle();
            bundle.putInt("pageId", -1);
            bundle.putString("PB_RES_TYPE", addressMode);
            PbSDK.initSDK(application, activity, bundle);
            // 4.切换地址。
            PbAddressUtils.switchAddressMode(addressMode);
            // 5.重新启动SDK。
            PbStartupUIController.getInstance().reStartByMode(application);
        } else {
            // 1.用指定的资源启动SDK。
            Bundle bundle = new Bundle();
            bundle.putInt("pageId", -1);
            bundle.putString("PB_RES_TYPE", addressMode);
            PbSDK.initSDK(application, activity, bundle);
        }
    }

    /**
     * 获取登录处理类对象
     * @return 登录处理类对象
     */
    public static PbLogin login() {
        return new PbLogin();
    }

    public static PbHQandTrade newHQ() {
        return new PbHQandTrade();
    }

    public static void jumpSdkLoginPage(FragmentActivity activity, final PbSdkLoginCallback callback) {
            // callback must not be null, because both failure paths call it. It is stored before
            // the phone check, so it is kept even when ERROR_PHONE_NULL is reported and no page
            // opens.
            if (PbSDK.isSDKStarted()) {
                PbSdkData.getInstance().setSdkLoginCallback(callback);
                // 判断是否输入手机号
                if(TextUtils.isEmpty(PbSdkData.getInstance().getPhoneNum())){
                    callback.onFailure(PbSDKError.ERROR_PHONE_NULL);
                }else{
                    // 跳转SDK登录页
                    PbSDK.functionNavigator(activity).jumpNavItemByPageId(PbUIPageDef.PBPAGE_ID_TRADE_LOGIN_SUB, activity);
                }
            } else {
                callback.onFailure(PbSDKError.ERROR_SDK_NOT_START);
            }
    }
}
