package com.galrero;

import android.app.Application;

import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbmobile.PbMobileApplication;
import com.galrero.pbmobile.startup.PbStartupActivity;
import com.galrero.uimanager.data.PbGlobalData;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbTradeData;
import com.galrero.uimanager.data.PbUser;
import com.galrero.uimanager.data.tools.PbPublicExecutorServices;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Shared test set-up: a fresh SDK state on this test's application, config files, online
 * accounts on the trade engine stand-in, and the engine's requests.
 */
public final class PbTestSupport {

    private static final String[] SINGLETONS = {
            "com.galrero.commutils.fileutils.PbPreferenceEngine",
            "com.galrero.pbkit.hq.PbHQDataManager",
            "com.galrero.pbkit.trade.PbTradeController",
            "com.galrero.pbkit.ytz.PbYTZNoticeService",
            "com.galrero.pbkit.config.system.PbFuturesConfigBean",
            "com.galrero.pbmobile.PbActivityStack",
            "com.galrero.pbmobile.PbGlobal",
            "com.galrero.pbmobile.register.PbRegisterManager",
            "com.galrero.pbmobile.sdk.utils.PbSdkData",
            "com.galrero.uimanager.data.PbGlobalData",
            "com.galrero.uimanager.data.PbJYDataManager",
            "com.galrero.uimanager.data.PbTradeJSDManager",
            "com.galrero.uimanager.data.cloudtrade.PbBindAccountManager",
            "com.galrero.uimanager.data.theme.PbThemeManager",
            "com.galrero.uimanager.sdk.PbKitSdkData",
            "com.galrero.uimanager.uicontroll.PbUIManager",
    };

    private PbTestSupport() {
    }

    /** Drops every SDK singleton and initialises the SDK on this test's application (not started). */
    public static Application resetSdk() {
        try {
            for (String name : SINGLETONS) {
                ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ReflectionHelpers.setStaticField(PbMobileApplication.class, "sApplication", null);
        PbMobileApplication.isInitCalled = false;
        PbStartupActivity.isStartupActivityFirstLaunched = true;
        Application app = RuntimeEnvironment.getApplication();
        new PbMobileApplication(app).init();
        return app;
    }

    /** Writes a file of the config folder. */
    public static void writeConfig(String fileName, String content) throws Exception {
        File file = new File(PbGlobalData.getInstance().getPbresConfPathWithFileName(fileName));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens an account on the engine stand-in and adds it, logged in, as the login would. */
    public static PbTradeData addOnlineAccount(int cid, String loginType, String account) {
        PbTradeController.getInstance().connect(cid, loginType, account);
        PbUser user = new PbUser(loginType, "0", account);
        user.setCid(cid);
        PbTradeData tradeData = new PbTradeData();
        tradeData.mTradeLoginFlag = true;
        PbJYDataManager.getInstance().addUserAndTradeData(user, tradeData, cid);
        return tradeData;
    }

    public static PbTradeController.Request lastRequest() {
        List<PbTradeController.Request> requests = PbTradeController.getInstance().getRequests();
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    /** Waits until the shared executor has run what was given to it before. */
    public static void awaitExecutor() throws Exception {
        PbPublicExecutorServices.getPubService().submit(() -> { }).get();
    }
}
