package com.galrero.pbmobile.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbmobile.startup.PbStartupActivity;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbTradeData;
import com.galrero.uimanager.data.PbUser;

import com.galrero.PbTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example host app: starts the SDK, registers a page and opens it, opens an account on the
 * trade engine stand-in and asks for its money. Run: mvn -q test -Dtest=PbSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class PbSDKExample {

    /** The host's own activity, which calls the SDK. */
    public static class HostActivity extends FragmentActivity {
    }

    /** The host's trade page, registered for page id 802000. */
    public static class HostTradePage extends FragmentActivity {
    }

    /** Other tests run in the same JVM: begin as a freshly started host process. */
    @Before
    public void freshProcess() {
        PbTestSupport.resetSdk();
    }

    @Test
    public void hostStartsSdkAndRequestsMoney() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        PbSDK.initSDK(app, host, new Bundle());
        Intent startup = shadowOf(app).getNextStartedActivity();
        System.out.println("1. initSDK started " + startup.getComponent().getClassName());
        Robolectric.buildActivity(PbStartupActivity.class, startup).setup();
        System.out.println("2. startup page ran, isSDKStarted() = " + PbSDK.isSDKStarted());

        PbSDK.getPageRegister().registerPage(802000, HostTradePage.class);
        PbSDK.functionNavigator(host).jumpNavItemByPageId(802000, host);
        Intent opened = shadowOf(app).getNextStartedActivity();
        System.out.println("3. page 802000 opened " + opened.getComponent().getClassName());

        PbTradeController.getInstance().connect(1, "8", "10086001");
        PbUser user = new PbUser("8", "0", "10086001");
        user.setCid(1);
        PbTradeData tradeData = new PbTradeData();
        tradeData.mTradeLoginFlag = true;
        PbJYDataManager.getInstance().addUserAndTradeData(user, tradeData, 1);
        PbJYDataManager.getInstance().setCurrentCid(1);
        System.out.println("4. account online, getPbUser() = " + PbSDK.getPbUser().getAccount());

        PbSDK.requestAccountMoney();
        PbTradeController.Request last = PbTradeController.getInstance().getRequests()
                .get(PbTradeController.getInstance().getRequests().size() - 1);
        System.out.println("5. engine received function " + last.function + " for cid " + last.cid + ": " + last.params);
        assertTrue(PbSDK.isSDKStarted() && last.function == 6012);
    }
}
