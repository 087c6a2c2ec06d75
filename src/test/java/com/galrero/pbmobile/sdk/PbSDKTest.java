/*
 * Exercises the SDK facade the way a host app calls it, under Robolectric: starting, address
 * switching, account and money queries, login-page jumps, theme and getters, and launch messages.
 * Each test begins from a reset SDK state and a newly built host activity. Starting the SDK means
 * calling initSDK and then running the startup activity it launched. Assertions read the intents
 * started on the application shadow, the requests the trade controller records, shown dialogs and
 * local broadcasts.
 */
package com.galrero.pbmobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.galrero.PbTestSupport;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbkit.ytz.PbYTZNoticeService;
import com.galrero.pbmobile.PbMobileApplication;
import com.galrero.pbmobile.sdk.utils.PbSdkData;
import com.galrero.pbmobile.settings.address.PbAddressUtils;
import com.galrero.pbmobile.startup.PbStartupActivity;
import com.galrero.pbmobile.startup.pbsdkmodularmanager.PbSDKConst;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbUser;
import com.galrero.uimanager.data.theme.PbThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The SDK facade as the host app calls it. */
@RunWith(RobolectricTestRunner.class)
public class PbSDKTest {

    /** The host's own activity, which calls the SDK. */
    public static class HostActivity extends FragmentActivity {
    }

    /** A host page registered for a page id. */
    public static class HostPage extends FragmentActivity {
    }

    private Application app;
    private FragmentActivity host;

    /**
     * Resets every SDK singleton and reinitialises on the test application before building the
     * host, so no state carries over between tests in the same JVM.
     */
    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Starts the SDK as the host does and runs the startup page. */
    private void startSdk() {
        PbSDK.initSDK(app, host, new Bundle());
        // initSDK only launches the startup page; isSDKStarted becomes true once that activity is
        // built and set up, so both steps are needed.
        Robolectric.buildActivity(PbStartupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Builds extras that ask for a resource mode; the startup intent carries it on as PB_RES_TYPE.
     */
    private static Bundle resType(String mode) {
        Bundle extras = new Bundle();
        extras.putString("PB_RES_TYPE", mode);
        return extras;
    }

    /**
     * A first init sends one progress broadcast with value 1, runs init, and launches the startup
     * page carrying the host's extras, pageId -1 and the modular marker. The SDK counts as started
     * only after that page runs.
     */
    @Test
    public void initSdkBroadcastsInitsAndStartsStartupPage() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("PbBroadCastManager.action"));
        // resetSdk already ran init, so the flag is cleared to show that initSDK runs it again.
        PbMobileApplication.isInitCalled = false;
        Bundle extras = new Bundle();
        extras.putString("hostKey", "hostValue");

        PbSDK.initSDK(app, host, extras);
        // Local broadcasts are delivered on the main looper, so it is idled before the receiver's
        // list is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).getIntExtra("BROAD_SDK_INIT_PROGRESS", 0));
        assertTrue(PbMobileApplication.isInitCalled);
        Intent startup = shadowOf(app).getNextStartedActivity();
        assertEquals(PbStartupActivity.class.getName(), startup.getComponent().getClassName());
        // Extras handed to initSDK reappear on the startup intent.
        assertEquals("hostValue", startup.getStringExtra("hostKey"));
        assertEquals(-1, startup.getIntExtra("pageId", 0));
        assertEquals("true", startup.getStringExtra(PbSDKConst.KEY_MODULAR));
        assertFalse(PbSDK.isSDKStarted());
        Robolectric.buildActivity(PbStartupActivity.class, startup).setup();
        assertTrue(PbSDK.isSDKStarted());
    }

    /**
     * API 22 is below Android 6 (API 23); initSDK must then only show a warning dialog, launching
     * nothing and leaving init unrun.
     */
    @Test
    public void initSdkBelowAndroid6OnlyShowsWarning() {
        int sdkInt = Build.VERSION.SDK_INT;
        PbMobileApplication.isInitCalled = false;
        // SDK_INT is patched and restored in finally, so an exception cannot leave later tests on
        // the patched level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            PbSDK.initSDK(app, host, new Bundle());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
        }

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning != null && warning.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PbMobileApplication.isInitCalled);
    }

    /**
     * Once started, initSDK with the mode already in use does nothing. A different PB_RES_TYPE
     * initialises again and relaunches the startup page with that mode.
     */
    @Test
    public void initSdkAfterStartInitsAgainOnlyForNewResType() {
        startSdk();
        // Makes "1" the current mode, so the first initSDK below matches it and must be ignored.
        PbAddressUtils.switchAddressMode("1");
        PbMobileApplication.isInitCalled = false;

        // No startup intent and no init: a matching mode is a no-op.
        PbSDK.initSDK(app, host, resType("1"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PbMobileApplication.isInitCalled);

        PbSDK.initSDK(app, host, resType("2"));
        Intent startup = shadowOf(app).getNextStartedActivity();
        assertEquals(PbStartupActivity.class.getName(), startup.getComponent().getClassName());
        assertEquals("2", startup.getStringExtra("PB_RES_TYPE"));
        assertTrue(PbMobileApplication.isInitCalled);
    }

    /**
     * Before the SDK starts, switching the address only launches the startup page with the
     * requested mode.
     */
    @Test
    public void switchAddressBeforeStartStartsWithMode() {
        PbSDK.switchAddress("2", app, host);

        Intent startup = shadowOf(app).getNextStartedActivity();
        assertEquals(PbStartupActivity.class.getName(), startup.getComponent().getClassName());
        assertEquals("2", startup.getStringExtra("PB_RES_TYPE"));
    }

    /**
     * After start, switching the address logs out each online account in the order they were
     * added, drops all users, saves the new mode and launches the startup page twice.
     */
    @Test
    public void switchAddressAfterStartLogsOutClearsSavesAndRestarts() throws Exception {
        startSdk();
        PbTestSupport.addOnlineAccount(1, "8", "10086001");
        PbTestSupport.addOnlineAccount(2, "0", "10086002");

        PbSDK.switchAddress("2", app, host);
        // Part of the switch runs on the shared single-thread executor; waiting for an empty task
        // there makes sure that earlier work has finished.
        PbTestSupport.awaitExecutor();

        List<Integer> loggedOut = new ArrayList<>();
        for (PbTradeController.Request request : PbTradeController.getInstance().getRequests()) {
            if ("WTLoginOut".equals(request.method)) {
                loggedOut.add(request.cid);
            }
        }
        // The logout requests name cid 1 and then cid 2, matching the order the accounts were
        // added.
        assertEquals(List.of(1, 2), loggedOut);
        assertTrue(PbJYDataManager.getInstance().mUserArray.isEmpty());
        assertEquals("2", PbAddressUtils.getAddressMode());
        // Both queued launches must be the startup page with mode "2".
        for (int i = 0; i < 2; i++) {
            Intent startup = shadowOf(app).getNextStartedActivity();
            assertEquals(PbStartupActivity.class.getName(), startup.getComponent().getClassName());
            assertEquals("2", startup.getStringExtra("PB_RES_TYPE"));
        }
    }

    /**
     * With the SDK started and cid 1 online and current, getPbUser returns that account and
     * requestAccountMoney sends function 6012 (method WTQuMoney) for cid 1.
     */
    @Test
    public void pbUserAndMoneyQueryWhenAccountOnline() {
        startSdk();
        PbTestSupport.addOnlineAccount(1, "8", "10086001");
        PbJYDataManager.getInstance().setCurrentCid(1);

        assertEquals("10086001", PbSDK.getPbUser().getAccount());
        PbSDK.requestAccountMoney();

        PbTradeController.Request request = PbTestSupport.lastRequest();
        assertEquals("WTQuMoney", request.method);
        assertEquals(6012, request.function);
        assertEquals(1, request.cid);
        // The request parameters are compared as exact JSON text.
        assertEquals("{\"56\":\"0\"}", request.params);
    }

    /**
     * getPbUser gives null and no request is sent both before the SDK starts and, once it has
     * started, when the current account's login flag is off.
     */
    @Test
    public void pbUserAndMoneyQueryNothingBeforeStartOrOffline() {
        PbTestSupport.addOnlineAccount(1, "8", "10086001");
        PbJYDataManager.getInstance().setCurrentCid(1);
        assertNull(PbSDK.getPbUser());
        PbSDK.requestAccountMoney();
        assertNull(PbTestSupport.lastRequest());

        startSdk();
        // The account added before start is still current here; clearing its login flag makes it
        // count as offline.
        PbJYDataManager.getInstance().getCurrentTradeData().mTradeLoginFlag = false;
        assertNull(PbSDK.getPbUser());
        PbSDK.requestAccountMoney();
        assertNull(PbTestSupport.lastRequest());
    }

    /**
     * With the SDK started and a phone number set, the login jump opens the page registered for
     * 802005, passes 802005 as pageId and reports no error.
     */
    @Test
    public void jumpSdkLoginPageOpensLoginPage() {
        startSdk();
        PbSdkData.getInstance().setPhoneNum("13800000000");
        PbSDK.getPageRegister().registerPage(802005, HostPage.class);
        List<PbSDKError> errors = new ArrayList<>();

        PbSDK.jumpSdkLoginPage(host, errors::add);

        assertTrue(errors.isEmpty());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HostPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(802005, opened.getIntExtra("pageId", 0));
    }

    /**
     * Errors arrive in call order: not started first, then missing phone once started. Neither
     * call launches anything.
     */
    @Test
    public void jumpSdkLoginPageFailsBeforeStartAndWithoutPhone() {
        PbSDK.getPageRegister().registerPage(802005, HostPage.class);
        PbSdkData.getInstance().setPhoneNum("13800000000");
        List<PbSDKError> errors = new ArrayList<>();
        PbSDK.jumpSdkLoginPage(host, errors::add);

        startSdk();
        PbSdkData.getInstance().setPhoneNum(null);
        PbSDK.jumpSdkLoginPage(host, errors::add);

        // Before start the phone is set, so only the start check can fail; after start the phone
        // is cleared, so only the phone check can.
        assertEquals(List.of(PbSDKError.ERROR_SDK_NOT_START, PbSDKError.ERROR_PHONE_NULL), errors);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * getThemeManager before any start runs init and loads colours from the config written first;
     * the other getters return objects without a start.
     */
    @Test
    public void gettersBeforeStartInitSdkAndTheme() throws Exception {
        PbTestSupport.writeConfig("PbThemeConfig.cfg", "{\"mainColor\":\"#112233\"}");
        // Cleared so the assertion proves that getThemeManager itself ran init.
        PbMobileApplication.isInitCalled = false;

        PbThemeManager theme = PbSDK.getThemeManager(app);

        assertTrue(PbMobileApplication.isInitCalled);
        assertEquals(Color.parseColor("#112233"), theme.getColorById("mainColor"));
        assertNotNull(PbSDK.getResManager());
        assertNotNull(PbSDK.getPageRegister());
        assertNotNull(PbSDK.getTradeLoginDelegate(app));
        assertNotNull(PbSDK.login());
        assertNotNull(PbSDK.newHQ());
        assertNotNull(PbSDK.functionNavigator(host));
    }

    /**
     * Starting loads the theme; a user stores a colour id and returns the resolved colour, the
     * same value getColorById gives.
     */
    @Test
    public void startLoadsThemeForSdkAndNodeColours() throws Exception {
        PbTestSupport.writeConfig("PbThemeConfig.cfg", "{\"navBlue\":\"#1F5FA8\"}");
        startSdk();

        PbUser user = new PbUser("8", "0", "10086001");
        user.setNodeNavColor("navBlue");
        assertEquals(Color.parseColor("#1F5FA8"), user.getNodeNavColor());
        assertEquals(Color.parseColor("#1F5FA8"), PbSDK.getThemeManager(app).getColorById("navBlue"));
    }

    /**
     * With cloud trade supported and a token saved, only messages flagged true are shown, in the
     * order they were put. The forced one cannot be cancelled, and the web notice opens the page
     * registered for 900005 with its address as the url extra.
     */
    @Test
    public void checkMessageShowsLaunchMessagesForCustomUser() throws Exception {
        PbTestSupport.writeConfig("PbCloudTradeConfig.cfg", "{\"support\":true}");
        PbPreferenceEngine.getInstance().saveString("PbRegisterConfig", "cloudToken", "token1");
        PbYTZNoticeService service = PbYTZNoticeService.getInstance();
        // Flag false marks the visitor message, which the following test shows only to a visitor
        // without a token.
        service.putMessage(PbYTZNoticeService.KIND_MSG, false, "visitor message");
        service.putMessage(PbYTZNoticeService.KIND_MSG, true, "custom message");
        service.putMessage(PbYTZNoticeService.KIND_FORCE_MSG, true, "forced message");
        service.putMessage(PbYTZNoticeService.KIND_WEB, true, "https://notice.example/launch.html");
        PbSDK.getPageRegister().registerPage(900005, HostPage.class);

        PbSDK.checkMessage(host);

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Exactly two dialogs: the custom message, then the forced one; the visitor message is
        // skipped.
        assertEquals(2, dialogs.size());
        assertEquals("custom message", shadowOf((AlertDialog) dialogs.get(0)).getMessage().toString());
        assertTrue(shadowOf(dialogs.get(0)).isCancelable());
        assertEquals("forced message", shadowOf((AlertDialog) dialogs.get(1)).getMessage().toString());
        assertFalse(shadowOf(dialogs.get(1)).isCancelable());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(HostPage.class.getName(), web.getComponent().getClassName());
        assertEquals("https://notice.example/launch.html", web.getStringExtra("url"));
    }

    /**
     * Without yuntzmodule.cfg no message shows; once it exists, a visitor with no saved token sees
     * the visitor message and not the custom one.
     */
    @Test
    public void checkMessageOnlyWithConfigAndForVisitorWithoutToken() throws Exception {
        PbYTZNoticeService service = PbYTZNoticeService.getInstance();
        service.putMessage(PbYTZNoticeService.KIND_MSG, false, "visitor message");
        service.putMessage(PbYTZNoticeService.KIND_MSG, true, "custom message");

        PbSDK.checkMessage(host);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // No cloud token is saved in this test, so the user stays a visitor without a token.
        PbTestSupport.writeConfig("yuntzmodule.cfg", "on");
        PbSDK.checkMessage(host);
        assertEquals("visitor message",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
