/*
 * Drives the settlement-statement flow of PbTradeJSDManager against a freshly reset SDK. It checks
 * the flow only through the requests PbTradeController records and the activity Robolectric sees
 * started. Each test starts with one online account of login type 8, calls processSeperateJYSJD,
 * checkMissingJSD or confirmTradeStatements, and compares request counts to tell whether a 6072
 * query or a 6071 confirmation went out. Order matters: after saveLoginTradeDate or a 6071 reply,
 * the same calls stop asking.
 */
package com.galrero.uimanager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galrero.PbTestSupport;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbmobile.sdk.PbSDK;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PbTradeJSDManagerTest {

    /**
     * Empty target activity registered for page 802312, so the test can check which class
     * parseAndJumpToJSD starts.
     */
    public static class JsdPage extends Activity {
    }

    private Application app;
    private PbTradeData data;
    private PbTradeJSDManager jsd;

    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        jsd = PbTradeJSDManager.getInstance();
        // Every test begins with cid 1 as the current account, with login type 8 and trade date
        // 2024-03-07.
        online(1, "8");
    }

    private void online(int cid, String loginType) {
        data = PbTestSupport.addOnlineAccount(cid, loginType, "1008600" + cid);
        // assert6072 expects this date back without dashes, so 2024-03-07 becomes 20240307 in
        // fields 171 and 172.
        data.last_trade_date = "2024-03-07";
        PbJYDataManager.getInstance().setCurrentCid(cid);
    }

    private int count() {
        // Counts all requests recorded so far; tests compare the value before and after a call to
        // prove that nothing was sent.
        return PbTradeController.getInstance().getRequests().size();
    }

    /**
     * Checks that the newest request is the 6072 statement query for cid, with field 229 set to 1
     * and both 171 and 172 equal to the trade date without dashes.
     */
    private void assert6072(int cid) {
        PbTradeController.Request r = PbTestSupport.lastRequest();
        assertEquals("WTRequest", r.method);
        assertEquals(6072, r.function);
        assertEquals(cid, r.cid);
        JSONObject p = (JSONObject) JSONValue.parse(r.params);
        assertEquals("1", p.getAsString("229"));
        assertEquals("20240307", p.getAsString("171"));
        assertEquals("20240307", p.getAsString("172"));
    }

    @Test
    public void statementIsRequestedShownAndConfirmed() {
        assertTrue(jsd.processSeperateJYSJD(1));
        assert6072(1);

        PbSDK.getPageRegister().registerPage(802312, JsdPage.class);
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The 360 fields are joined as they are, with no separator: line1 with its trailing space
        // plus line2 gives line1 line2.
        jsd.parseAndJumpToJSD(current, (JSONObject) JSONValue.parse("{\"data\":[{\"360\":\"line1 \"},{\"360\":\"line2\"}]}"));
        assertEquals("line1 line2", jsd.getCurrentUserJSDContent());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JsdPage.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(PbTradeJSDManager.HAVE_JSD_CONTENT, false));

        jsd.confirmTradeStatements(5);
        PbTradeController.Request confirm = PbTestSupport.lastRequest();
        assertEquals(6071, confirm.function);
        assertEquals(1, confirm.cid);
        // The confirmation carries the device's current date, not the account's trade date, so the
        // expected value is built from new Date() at run time.
        assertEquals("248:" + new SimpleDateFormat("yyyyMMdd").format(new Date()), confirm.params);

        // Feeds back a 6071 reply so the manager records the confirmation; after it,
        // processSeperateJYSJD(0) returns false and adds no request.
        PbJYDataManager.getInstance().parseJYData((JSONObject) JSONValue.parse("{\"1\":\"0\"}"), 6071, 0, 5, 5, 1, 3);
        int before = count();
        assertFalse(jsd.processSeperateJYSJD(0));
        assertEquals(before, count());
    }

    @Test
    public void type8AsksWhenDateChangedOrUnconfirmed() {
        jsd.saveLoginTradeDate();
        int before = count();
        assertFalse(jsd.processSeperateJYSJD(0));
        assertFalse(jsd.processSeperateJYSJD(2));
        assertEquals(before, count());

        // For type 8, argument 1 still asks after the date is saved, while 0 and 2 did not.
        assertTrue(jsd.processSeperateJYSJD(1));
        assert6072(1);

        // Moving the trade date past the saved one makes argument 0 ask again, this time for
        // 20240308.
        data.last_trade_date = "2024-03-08";
        assertTrue(jsd.processSeperateJYSJD(0));
        assertEquals("20240308", ((JSONObject) JSONValue.parse(PbTestSupport.lastRequest().params)).getAsString("171"));
    }

    @Test
    public void type6FollowsConfiguredJsdType() throws Exception {
        online(2, "6");
        // Login type 6 asks for nothing without a config or with tradeJSDType 0; the count stays
        // 0, so the type-8 account from setUp sent nothing either.
        assertFalse(jsd.processSeperateJYSJD(1));
        PbTestSupport.writeConfig("PbTradeConfig.cfg", "{\"tradeJSDType\":0}");
        assertFalse(jsd.processSeperateJYSJD(1));
        assertEquals(0, count());

        // With tradeJSDType 1, even argument 0 asks, and the query goes to cid 2, the current
        // account.
        PbTestSupport.writeConfig("PbTradeConfig.cfg", "{\"tradeJSDType\":1}");
        assertTrue(jsd.processSeperateJYSJD(0));
        assert6072(2);

        jsd.saveLoginTradeDate();
        int before = count();
        // Unlike type 8, type 6 no longer asks for argument 1 once saveLoginTradeDate has run.
        assertFalse(jsd.processSeperateJYSJD(1));
        assertEquals(before, count());
    }

    @Test
    public void checkMissingJsdAsksOnUnconfirmedText() {
        // Text without the unconfirmed-settlement message sends nothing, and so does null.
        jsd.checkMissingJSD("其他错误");
        jsd.checkMissingJSD(null);
        assertEquals(0, count());

        jsd.checkMissingJSD("[-1]CTP:结算结果未确认");
        assert6072(1);

        // With the show flag set, even a null message asks again, giving the second request.
        jsd.setJSDShowFlag(true);
        jsd.checkMissingJSD(null);
        assertEquals(2, count());
        jsd.confirmTradeStatements(5);
        // confirmTradeStatements sent the third request, a 6071, and the check after it adds none,
        // so confirming ends the asking that the show flag started.
        jsd.checkMissingJSD(null);
        assertEquals(3, count());
    }
}
