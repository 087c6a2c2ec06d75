/*
 * Robolectric tests of the risk-book signing flow in PbRiskBookSignUtils. requestRiskBook sends
 * function 6080 carrying the account's risk-warning version, but only when that version hasn't
 * been signed yet. proc6080Response shows a dialog on the host activity one second later. Its
 * positive button sends 6081, and a successful proc6081Response records the version so a repeat
 * request sends nothing. The negative button logs the account out, and then the page on top
 * decides what follows: the trade page opens trade login, the detail page is finished, and any
 * other page gets nothing more. Every test depends on setUp first starting the SDK from a host and
 * making account cid 1 current.
 */
package com.galrero.pbmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galrero.PbTestSupport;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbmobile.PbBaseActivity;
import com.galrero.pbmobile.sdk.PbSDK;
import com.galrero.pbmobile.startup.PbStartupActivity;
import com.galrero.pbmobile.trade.tradedetailpages.PbTradeDetailActivity;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbTradeData;
import com.galrero.uimanager.sdk.PbKitSdkData;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PbRiskBookSignUtilsTest {

    /**
     * A plain FragmentActivity used as the SDK host; the dialog's context is expected to wrap this
     * instance.
     */
    public static class HostActivity extends FragmentActivity {
    }

    /**
     * Registered as page 802000 in openTradePage; having it open is what makes a refusal open
     * trade login.
     */
    public static class Page extends PbBaseActivity {
    }

    /**
     * Registered as page 802002, so a refusal on the trade page is expected to start this class.
     */
    public static class LoginPage extends PbBaseActivity {
    }

    private Application app;
    private PbTradeData data;
    private FragmentActivity host;

    /** The host starts the SDK; the startup page runs, finishes and is destroyed. */
    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        PbSDK.initSDK(app, host, new Bundle());
        // initSDK starts the startup page through the application, so the intent is taken from the
        // application shadow to build it with the extras the SDK put there.
        Robolectric.buildActivity(PbStartupActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        PbKitSdkData.getInstance().setSdkType("x");
        // An online account with cid 1 is made current, which matches the cid that assertRequest
        // and engineLoggedOut expect.
        data = PbTestSupport.addOnlineAccount(1, "8", "10086001");
        PbJYDataManager.getInstance().setCurrentCid(1);
    }

    private int count() {
        // The size of the controller's recorded request list; comparing it before and after a call
        // shows whether anything was sent.
        return PbTradeController.getInstance().getRequests().size();
    }

    private void assertRequest(int function, String version) {
        PbTradeController.Request r = PbTestSupport.lastRequest();
        assertEquals(function, r.function);
        assertEquals(1, r.cid);
        // The version travels in field "187" of the request's JSON params.
        assertEquals(version, ((JSONObject) JSONValue.parse(r.params)).getAsString("187"));
    }

    private AlertDialog showDialog(String version) {
        // The first entry carries the version and the first text, the second carries the rest, and
        // the dialog message joins both "188" texts.
        PbRiskBookSignUtils.proc6080Response((JSONArray) JSONValue.parse(
                "[{\"187\":\"" + version + "\",\"188\":\"风险揭示\"},{\"188\":\"全文\"}]"));
        // Nothing shows at 999 ms and the dialog is up at 1000 ms, so it is posted with exactly a
        // one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted before the dialog and side effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private void assertLoggedOut() throws Exception {
        // The login flag is cleared at once, while the engine logout may arrive on another thread.
        assertFalse(data.mTradeLoginFlag);
        // The engine logout is polled every 10 ms for up to 200 tries, which is about 2 s.
        for (int i = 0; i < 200 && !engineLoggedOut(); i++) {
            Thread.sleep(10);
        }
        assertTrue(engineLoggedOut());
    }

    private boolean engineLoggedOut() {
        return PbTradeController.getInstance().getRequests().stream()
                .anyMatch(r -> "WTLoginOut".equals(r.method) && r.cid == 1);
    }

    private void openTradePage() {
        PbSDK.getPageRegister().registerPage(802000, Page.class);
        PbSDK.getPageRegister().registerPage(802002, LoginPage.class);
        PbUIManager.getInstance().execUICommand(new PbUICommand(802000, host, new Intent(), false));
        // The trade page's intent is drained here, so later getNextStartedActivity calls only see
        // what the refusal starts.
        shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newRiskBookIsShownSignedAndKept() {
        data.setRiskWarningVersion("2.0");
        PbRiskBookSignUtils.requestRiskBook(1, app, 7, 8);
        assertRequest(6080, "2.0");

        AlertDialog dialog = showDialog("2.0");
        // The dialog's context wraps the host activity passed to initSDK, not the application.
        assertEquals(host, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("风险揭示全文", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertRequest(6081, "2.0");

        // A reply with "0" in field "1" marks version 2.0 as signed, so the same request
        // afterwards adds no request.
        PbRiskBookSignUtils.proc6081Response((JSONObject) JSONValue.parse("{\"1\":\"0\"}"));
        int before = count();
        PbRiskBookSignUtils.requestRiskBook(1, app, 7, 8);
        assertEquals(before, count());
    }

    @Test
    public void requestRiskBookAsksOnlyForNewerVersion() {
        // With no risk-warning version on the account, nothing is sent.
        PbRiskBookSignUtils.requestRiskBook(1, app, 7, 8);
        assertEquals(0, count());

        data.setRiskWarningVersion("2.0");
        PbRiskBookSignUtils.proc6081Response((JSONObject) JSONValue.parse("{\"1\":\"0\"}"));
        // After 2.0 is signed, raising the version to 2.1 makes the request go out again, carrying
        // 2.1.
        data.setRiskWarningVersion("2.1");
        PbRiskBookSignUtils.requestRiskBook(1, app, 7, 8);
        assertRequest(6080, "2.1");
    }

    @Test
    public void signReplyWithNoPageOnTheStackIsKept() {
        // The second reset leaves no page on the stack, yet the sign reply is still recorded and
        // blocks the later request.
        PbTestSupport.resetSdk();
        data = PbTestSupport.addOnlineAccount(1, "8", "10086001");
        PbJYDataManager.getInstance().setCurrentCid(1);
        data.setRiskWarningVersion("2.0");
        PbRiskBookSignUtils.proc6081Response((JSONObject) JSONValue.parse("{\"1\":\"0\"}"));
        PbRiskBookSignUtils.requestRiskBook(1, app, 7, 8);
        assertEquals(0, count());
    }

    @Test
    public void refuseOutsideTradePageLogsOutOnly() throws Exception {
        click(showDialog("2.0"), AlertDialog.BUTTON_NEGATIVE);
        assertLoggedOut();
        // Refusing outside the trade page keeps cid 1 current and starts no activity.
        assertEquals(1, PbJYDataManager.getInstance().getCurrentCid());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refuseOnTradePageOpensTradeLogin() throws Exception {
        openTradePage();
        click(showDialog("2.0"), AlertDialog.BUTTON_NEGATIVE);
        assertLoggedOut();
        // On the trade page, a refusal clears the current cid to 0 and starts the registered login
        // page with the "pageId" extra 802002.
        assertEquals(0, PbJYDataManager.getInstance().getCurrentCid());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(802002, opened.getIntExtra("pageId", 0));
    }

    @Test
    public void refuseOnTradeDetailClosesIt() throws Exception {
        openTradePage();
        PbTradeDetailActivity detail = Robolectric.buildActivity(PbTradeDetailActivity.class).setup().get();
        click(showDialog("2.0"), AlertDialog.BUTTON_NEGATIVE);
        assertLoggedOut();
        // With the detail page on top, a refusal finishes that page and starts nothing.
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
