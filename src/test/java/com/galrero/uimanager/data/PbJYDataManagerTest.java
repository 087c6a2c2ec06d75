/*
 * Robolectric tests of PbJYDataManager's trade-account data. They cover current-account switching
 * and the host broadcasts it sends, the online and connection checks, logout paths that either run
 * at once or on an executor, requests turned into PbTradeController.Request records, replies and
 * pushes parsed into PbTradeData, trade PIN storage, the idle-logout timer and string and bank
 * helpers. setUp resets the SDK, collects each local broadcast on "PbBroadCastManager.action" into
 * events and counts host exit callbacks in exits; tearDown unregisters the receiver. Most
 * assertions read the controller's recorded request list, through lastRequest or the helpers
 * below, so request order and owner/receiver values are checked exactly.
 */
package com.galrero.uimanager.data;

import static com.galrero.PbTestSupport.addOnlineAccount;
import static com.galrero.PbTestSupport.awaitExecutor;
import static com.galrero.PbTestSupport.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.galrero.PbTestSupport;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.pbkit.trade.PbTradeBankItem;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.uimanager.data.cloudtrade.PbBindAccountManager;
import com.galrero.uimanager.data.encryption.PbEncryption;
import com.galrero.uimanager.sdk.PbKitSdkData;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** Trade data of PbJYDataManager against the trade engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PbJYDataManagerTest {

    /**
     * LocalBroadcastManager delivers through the main looper, so tests idle the main looper before
     * they read this list.
     */
    private final List<Intent> events = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            events.add(intent);
        }
    };
    /**
     * Atomic because the exit callback can fire off the main thread, and await polls it from the
     * test thread.
     */
    private final AtomicInteger exits = new AtomicInteger();
    private Context app;
    private PbJYDataManager manager;
    private PbTradeController engine;

    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        manager = PbJYDataManager.getInstance();
        engine = PbTradeController.getInstance();
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("PbBroadCastManager.action"));
        PbKitSdkData.getInstance().setJYAccountExitInter(exits::incrementAndGet);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    private static JSONObject json(String text) {
        return (JSONObject) JSONValue.parse(text);
    }

    private static JSONObject params(PbTradeController.Request request) {
        return json(request.params);
    }

    private static String call(PbTradeController.Request r) {
        // Renders a request as method, function, cid and owner/receiver, for example "WTLoginOut 0
        // cid1 7/8", so one equality checks all of them.
        return r.method + " " + r.function + " cid" + r.cid + " " + r.owner + "/" + r.receiver;
    }

    private List<Integer> userCids() {
        return manager.mUserArray.stream().map(u -> u.cid).collect(Collectors.toList());
    }

    private List<Integer> loggedOutCids() {
        // Logout cids are kept in send order with duplicates, which the logout-all case needs to
        // show [1, 1, 2].
        return engine.getRequests().stream().filter(r -> r.method.equals("WTLoginOut")).map(r -> r.cid)
                .collect(Collectors.toList());
    }

    private List<Integer> functions() {
        return engine.getRequests().stream().map(r -> r.function).collect(Collectors.toList());
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The engine's encryption (or, with decrypt, its reverse) of text for the cid. */
    private String engineCrypt(boolean decrypt, int cid, String text) {
        byte[] in = text.getBytes(StandardCharsets.US_ASCII);
        // 2048 bytes leaves room for the engine's output; getValidStr then cuts the text at the
        // first zero byte.
        byte[] out = new byte[2048];
        if (decrypt) {
            engine.WTDecrypt(cid, in, in.length, out, out.length);
        } else {
            engine.WTEncrypt(cid, in, in.length, out, out.length);
        }
        return PbJYDataManager.getValidStr(out);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 5 s; the final assert checks once more, so a condition met
        // right at the deadline still passes.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // Accounts
    @Test
    public void accounts_switchTellsHostAndOnlineChecksFollowLogin() {
        addOnlineAccount(1, "8", "10086001");
        PbTradeData option = addOnlineAccount(2, "6", "20086002");

        // Switching to cid 2 sends one broadcast whose "event" extra is "8001" and whose "param"
        // JSON names cid 2 and its login type "6".
        manager.setCurrentCid(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("8001", events.get(0).getStringExtra("event"));
        JSONObject param = json(events.get(0).getStringExtra("param"));
        assertEquals("2", param.getAsString("cID"));
        assertEquals("6", param.getAsString("loginType"));
        assertEquals("20086002", manager.getCurrentUser().getAccount());
        assertTrue(manager.checkCurrentUserValid());
        // isTradeConnected looks at the given cid, so account 1 counts as connected even though
        // cid 2 is current.
        assertTrue(manager.isTradeConnected(1));
        assertTrue(manager.isFutureTradeLogin());
        assertSame(option, manager.getOptionTradeData());

        // The pre-handle check stays false until onJyConnectSuccess has been called for that cid.
        assertFalse(manager.wtPrehandleTradeConnected(1));
        manager.onJyConnectSuccess(1);
        assertTrue(manager.wtPrehandleTradeConnected(1));

        // resetCurrentCid finds the cid by account and login type, returns it and makes it
        // current; with a non-matching type it returns 0 and leaves the current cid alone.
        assertEquals(1, manager.resetCurrentCid("10086001", "0", "8"));
        assertEquals("10086001", manager.getCurrentUser().getAccount());
    }

    @Test
    public void currentCid_eventOnlyOnRealSwitch_unknownAccountAndClearKeepQuiet() {
        addOnlineAccount(1, "8", "10086001");
        // Only real switches broadcast: the first set sends one, setting the same cid again and
        // clearing send none, and setting it again after the clear sends the second.
        manager.setCurrentCid(1);
        manager.setCurrentCid(1);
        manager.clearCurrentCid();
        manager.setCurrentCid(1);
        assertEquals(0, manager.resetCurrentCid("10086001", "0", "6"));
        assertEquals(1, manager.getCurrentCid());
        // clearTradeConnectData also resets the current cid to 0, drops the current user and
        // empties the trade data map.
        manager.clearTradeConnectData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertEquals(0, manager.getCurrentCid());
        assertNull(manager.getCurrentUser());
        assertTrue(manager.mTradeDataMap.isEmpty());
    }

    @Test
    public void onlineChecks_needLoginConnectionAndNetwork() {
        PbTradeData option = addOnlineAccount(2, "6", "20086002");
        manager.onJyConnectSuccess(2);
        // Network state 1706 fails the check, and 1705 still fails once the login flag is false,
        // so both conditions must hold.
        option.mCurrentNetworkState = 1706;
        assertFalse(manager.wtPrehandleTradeConnected(2));
        option.mCurrentNetworkState = 1705;
        option.mTradeLoginFlag = false;
        assertFalse(manager.wtPrehandleTradeConnected(2));
        assertFalse(manager.isTradeConnected(2));
        assertFalse(manager.isFutureTradeLogin());
        manager.clearTradeConnectData();
        addOnlineAccount(1, "8", "10086001");
        assertNull(manager.getOptionTradeData());
    }

    @Test
    public void checkLoginTypeAccounts_logsOutOthersOfTheType_clearHistory_dropsOffline() {
        addOnlineAccount(1, "8", "1");
        addOnlineAccount(3, "8", "3");
        addOnlineAccount(2, "8", "2");
        addOnlineAccount(4, "6", "4");
        // Arguments are owner 5, receiver 6, login type "8" and the cid to keep, 2. The other type
        // "8" accounts, 1 and 3, are logged out in list order, while type "6" account 4 is
        // untouched.
        manager.checkLoginTypeAccounts(5, 6, "8", 2);
        assertEquals(Arrays.asList(1, 3), loggedOutCids());
        assertEquals(5, lastRequest().owner);
        assertEquals(Arrays.asList(2, 4), userCids());
        // Accounts that were logged out leave both the user list and the trade data map.
        assertFalse(manager.mTradeDataMap.containsKey(1) || manager.mTradeDataMap.containsKey(3));

        addOnlineAccount(7, "9", "7").mTradeLoginFlag = false;
        addOnlineAccount(8, "9", "8").mTradeLoginFlag = false;
        // clearHistoryConnData logs out accounts whose login flag is false (7 and 8), appended
        // after the earlier 1 and 3, and drops them, which leaves two accounts.
        manager.clearHistoryConnData(5, 6);
        assertEquals(Arrays.asList(1, 3, 7, 8), loggedOutCids());
        assertEquals(Arrays.asList(2, 4), userCids());
        assertEquals(2, manager.mTradeDataMap.size());
    }

    // Logout
    @Test
    public void logout_engineHostBindingAndTradeDataAreTold() throws Exception {
        PbTradeData data = addOnlineAccount(1, "8", "10086001");
        // With a cloud token saved, startBindingAccount reaches bind status 0; the logout is then
        // expected to move it to 1.
        PbPreferenceEngine.getInstance().saveString("PbRegisterConfig", "cloudToken", "token");
        PbBindAccountManager.getInstance().startBindingAccount();
        assertEquals(0, PbBindAccountManager.getInstance().getBindStatus());
        // A request number is planted to show that logout empties the pending-request set.
        data.mWTRequestNOSet.add(9);

        manager.logoutAccount(1);

        // The single-argument logout tells the host through the exit callback, which arrives
        // asynchronously and so is awaited.
        await(() -> exits.get() == 1);
        assertEquals(Arrays.asList(1), loggedOutCids());
        assertEquals(1, PbBindAccountManager.getInstance().getBindStatus());
        assertFalse(data.mTradeLoginFlag);
        assertEquals(1711, data.mCurrentConnectState);
        assertTrue(data.mWTRequestNOSet.isEmpty());
    }

    @Test
    public void logoutWithOwner_onExecutorWithoutHostNotice_logoutAll_logsOutEveryAccount() throws Exception {
        PbTradeData first = addOnlineAccount(1, "8", "10086001");
        PbTradeData second = addOnlineAccount(2, "6", "20086002");
        // Owner 7 and receiver 8 pass into WTLoginOut, the work runs on the executor, the second
        // account stays logged in, and neither overload calls the host exit callback.
        manager.logoutAccount(1, 7, 8);
        awaitExecutor();
        assertEquals("WTLoginOut 0 cid1 7/8", call(lastRequest()));
        assertEquals(1711, first.mCurrentConnectState);
        assertTrue(second.mTradeLoginFlag);

        manager.logoutAllAccount(3, 4);
        awaitExecutor();
        // logoutAllAccount logs out every account, including cid 1 a second time, which gives [1,
        // 1, 2].
        assertEquals(Arrays.asList(1, 1, 2), loggedOutCids());
        assertEquals(3, lastRequest().owner);
        assertFalse(second.mTradeLoginFlag);
        assertEquals(1711, second.mCurrentConnectState);
        assertEquals(0, exits.get());
    }

    // Requests
    @Test
    public void requests_ordersCancelsQueriesAndTransfersReachTheEngine() {
        PbTradeData data = addOnlineAccount(1, "6", "10086001");
        manager.setCurrentCid(1);
        manager.startTradeOnlineTimer(0, 0, 5);

        // Arguments are cid 1, owner 10, receiver 11, exchange, contract, two single-char flags,
        // volume "2", price "70000" and then further account fields. The return value is the
        // request number that the reply is matched against.
        int reqNo = manager.Request_WT(1, 10, 11, "SHFE", "cu2501", '0', '0', "2", "70000", "zh", "xw", 0, '0', "");
        PbTradeController.Request order = lastRequest();
        assertEquals("WTEntrust 6021 cid1 10/11", call(order));
        JSONObject fields = params(order);
        // The contract goes into field 63, the price into 129 and the volume into 130.
        assertEquals("cu2501", fields.getAsString("63"));
        assertEquals("70000", fields.getAsString("129"));
        assertEquals("2", fields.getAsString("130"));
        // A successful reply for the same cid and request number records the order number "W001"
        // on that account.
        manager.parseJYData(json("{\"1\":\"0\",\"data\":[{\"65\":\"W001\"}]}"), 6021, 0, 10, 11, 1, reqNo);
        assertEquals(Arrays.asList("W001"), data.mLocalWTBH);

        manager.Request_WTCD(1, 10, 11, "W001", null, "zh", "SHFE", "cu2501", "xw", "0", null);
        assertEquals("WTCancel 6022 cid1 10/11", call(lastRequest()));
        assertEquals("W001", params(lastRequest()).getAsString("65"));
        // Null arguments leave fields 160 and 44 out of the cancel request entirely.
        assertFalse(params(lastRequest()).containsKey("160") || params(lastRequest()).containsKey("44"));

        // A cid of -1 resolves to the current account, which is why these requests are recorded
        // with cid1.
        manager.Request_Money(-1, 10, 11);
        assertEquals("WTQuMoney 6012 cid1 10/11", call(lastRequest()));
        assertEquals("0", params(lastRequest()).getAsString("56"));
        manager.Request_HoldStock(1, 10, 11, "SHFE", "cu2501");
        assertEquals("WTQuStock 6014 cid1 10/11", call(lastRequest()));
        assertEquals("SHFE", params(lastRequest()).getAsString("54"));
        manager.Request_DRWT(-1, 10, 11);
        assertEquals("WTQuEntrust 6019 cid1 10/11", call(lastRequest()));

        manager.Request_YZZZ_YZQ(10, 11, -1, "zj", "B01", "6222", "bankpw", "fundpw", "1", "100", "fz");
        PbTradeController.Request transfer = lastRequest();
        assertEquals("WTRequest 6202 cid1 10/11", call(transfer));
        // Both passwords are sent encrypted by the engine for cid 1; decrypting them gives back
        // the originals, while the amount in field 220 stays plain.
        assertEquals("bankpw", engineCrypt(true, 1, params(transfer).getAsString("60")));
        assertEquals("fundpw", engineCrypt(true, 1, params(transfer).getAsString("59")));
        assertEquals("100", params(transfer).getAsString("220"));

        manager.Request_HYLB(10, 11, -1);
        assertEquals("WTRequest 6018 cid1 10/11", call(lastRequest()));
    }

    @Test
    public void orderRules_marketPriceBlanksBadPrice_numberRecordedOnceOnTheOrdersAccount() {
        PbTradeData data = addOnlineAccount(1, "8", "10086001");
        PbTradeData other = addOnlineAccount(2, "8", "10086002");
        manager.setCurrentCid(1);
        manager.startTradeOnlineTimer(0, 0, 5);
        // Price "0" together with a last flag of '1' goes out as an empty price, and the order
        // falls to the current cid 1.
        int reqNo = manager.Request_WT(-1, 0, 0, "SHFE", "cu2501", '0', '0', "1", "0", "zh", "xw", 0, '1', null);
        assertEquals("", params(lastRequest()).getAsString("129"));
        assertEquals(1, lastRequest().cid);
        // A non-numeric price "TAS" is also sent blank.
        manager.Request_WT(-1, 0, 0, "SHFE", "cu2501", '0', '0', "1", "TAS", "zh", "xw", 0, '0', null);
        assertEquals("", params(lastRequest()).getAsString("129"));

        JSONObject reply = json("{\"1\":\"0\",\"data\":[{\"65\":\"W9\"}]}");
        // A reply whose request number was never issued (999) is ignored, and a repeated reply for
        // the same number is recorded only once.
        manager.parseJYData(reply, 6021, 0, 0, 0, 1, 999);
        manager.parseJYData(reply, 6021, 0, 0, 0, 1, reqNo);
        manager.parseJYData(reply, 6021, 0, 0, 0, 1, reqNo);
        assertEquals(Arrays.asList("W9"), data.mLocalWTBH);

        int otherNo = manager.Request_WT(2, 0, 0, "SHFE", "cu2501", '0', '0', "1", "70000", "zh", "xw", 0, '0', null);
        // An order for cid 2 is recorded only on that account, and its request number never enters
        // account 1's set.
        manager.parseJYData(json("{\"1\":\"0\",\"data\":[{\"65\":\"W10\"}]}"), 6021, 0, 0, 0, 2, otherNo);
        assertEquals(Arrays.asList("W10"), other.mLocalWTBH);
        assertFalse(data.mWTRequestNOSet.contains(otherNo));

        int before = engine.getRequests().size();
        // Here Request_DRWT returns 0 and adds no request.
        assertEquals(0, manager.Request_DRWT(1, 0, 0));
        assertEquals(before, engine.getRequests().size());
    }

    // Replies
    @Test
    public void replies_keptInTradeData_loginReplyAsksShareholdersAndSync() {
        PbTradeData data = addOnlineAccount(1, "6", "10086001");
        JSONObject hold = json("{\"1\":\"0\",\"data\":[{\"63\":\"10000001\"}]}");
        manager.parseJYData(hold, 6014, 0, 0, 0, 1, 0);
        // The reply object itself is stored on the account, not a copy of it.
        assertSame(hold, data.mHoldStock);

        manager.setCurrentLoginingLoginType("6");
        // A successful login reply with "86" = "1" for login type "6" sends 6040 with the reply's
        // owner/receiver 3/4, then WTSynFlash with 0/0.
        manager.parseJYData(json("{\"1\":\"0\",\"data\":[{\"86\":\"1\"}]}"), 6011, 0, 3, 4, 1, 0);
        List<PbTradeController.Request> sent = engine.getRequests();
        assertEquals(2, sent.size());
        assertEquals("WTRequest 6040 cid1 3/4", call(sent.get(0)));
        assertEquals("WTSynFlash 0 cid1 0/0", call(sent.get(1)));
    }

    @Test
    public void loginReply_noShareholderQueryForFlagTwoOtherTypesOrErrors() {
        PbTradeData data = addOnlineAccount(1, "6", "10086001");
        manager.setCurrentLoginingLoginType("6");
        // "86" = "2", an error code of "-1" and login type "8" each send nothing.
        manager.parseJYData(json("{\"1\":\"0\",\"data\":[{\"86\":\"2\"}]}"), 6011, 0, 0, 0, 1, 0);
        manager.parseJYData(json("{\"1\":\"-1\",\"data\":[]}"), 6011, 0, 0, 0, 1, 0);
        manager.setCurrentLoginingLoginType("8");
        manager.parseJYData(json("{\"1\":\"0\",\"data\":[]}"), 6011, 0, 0, 0, 1, 0);
        assertTrue(engine.getRequests().isEmpty());
        // A money reply with an error code, or with no field "1", leaves mMoney null.
        manager.parseJYData(json("{\"1\":\"-1\"}"), 6012, 0, 0, 0, 1, 0);
        manager.parseJYData(json("{\"data\":[]}"), 6012, 0, 0, 0, 1, 0);
        assertNull(data.mMoney);
    }

    @Test
    public void jsdConfirmReply_savesTheTradeDateOfTheCurrentAccount() {
        addOnlineAccount(1, "8", "10086001").last_trade_date = "20240105";
        manager.setCurrentCid(1);
        // A successful 6071 reply saves the current account's last_trade_date into the app's
        // shared preferences.
        manager.parseJYData(json("{\"1\":\"0\"}"), 6071, 0, 0, 0, 1, 0);
        assertTrue(app.getSharedPreferences(PbGlobalData.getInstance().getAppPreferenceName(), 0)
                .getAll().containsValue("20240105"));
    }

    @Test
    public void fingerprintReply_movesStoredAccountToSeparateStore_onlyWhenOneIsStored() {
        addOnlineAccount(1, "8", "10086001");
        PbUser user = manager.getUserByCid(1);
        // The reply carries the account number encrypted by the engine for cid 1, in field 2062.
        String reply = "{\"1\":\"0\",\"data\":[{\"2062\":\"" + engineCrypt(false, 1, "10086001") + "\"}]}";
        PbPreferenceEngine prefs = PbPreferenceEngine.getInstance();

        // With no stored account, the reply writes nothing to the separate store.
        manager.parseJYData(json(reply), 6408, 0, 0, 0, 1, 0);
        assertEquals("", prefs.getString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_SEP, user.getAccountKey(), ""));

        // The new store keeps the account encrypted under the account key, and the old store keeps
        // it plain under the compat key.
        prefs.saveString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW, user.getAccountKey(),
                new PbEncryption(app).encrypt("10086001"));
        prefs.saveString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD, user.getAccountKeyCompat(), "10086001");
        manager.parseJYData(json(reply), 6408, 0, 0, 0, 1, 0);
        // After the reply the account sits in the separate store, still decryptable by
        // PbEncryption, and both earlier entries read back as "".
        String moved = prefs.getString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_SEP, user.getAccountKey(), "");
        assertEquals("10086001", new PbEncryption(app).decryptedAES(moved));
        assertEquals("", prefs.getString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_NEW, user.getAccountKey(), ""));
        assertEquals("", prefs.getString(PbJYDataManager.PREF_FINGER_PRINT_LOGIN_ACCOUNTS_OLD, user.getAccountKeyCompat(), ""));
    }

    // Pushes
    @Test
    public void push_refreshesFromEngineAndTellsHostOfMoney() throws Exception {
        PbTradeData data = addOnlineAccount(1, "8", "10086001");
        // keepReply sets what the engine returns when the manager queries that function for the
        // cid.
        engine.keepReply(1, 6014, "{\"63\":\"cu2501\"}");
        engine.keepReply(1, 6018, "{\"63\":\"m2501\"}");
        engine.keepReply(1, 6012, "{\"93\":\"1000\"}");
        List<JSONObject> money = new ArrayList<>();
        // SDK type "host" and the listener let money refreshes reach the host; the config switches
        // on risk support.
        PbKitSdkData.getInstance().setSdkType("host");
        PbKitSdkData.getInstance().setJyDataListener(money::add);
        PbTestSupport.writeConfig("PbTradeConfig.cfg", "{\"riskSupport\":1}");

        // A 223 = "5" push refreshes the holdings, a 6018 push the option list, and a 6012 push
        // the money, which the listener also receives.
        manager.parseJYPushData(json("{\"223\":\"5\"}"), 56004, 0, 1);
        manager.parseJYPushData(null, 6018, 0, 1);
        manager.parseJYPushData(null, 6012, 0, 1);
        manager.parseJYPushData(null, 4, 0, 1);

        assertEquals("cu2501", data.mHoldStock.getAsString("63"));
        assertEquals("m2501", data.mOptionList.getAsString("63"));
        assertEquals("1000", data.mMoney.getAsString("93"));
        assertEquals(Arrays.asList(data.mMoney), money);
        // Refresh reads don't appear as requests; the four pushes send exactly 20001 and then
        // 20010, both for cid 1.
        assertEquals(Arrays.asList(20001, 20010), functions());
        assertEquals(1, lastRequest().cid);
    }

    @Test
    public void pushKinds_followLoginType_reconnectQueriesFollowConfigAndPage() throws Exception {
        PbTradeData stock = addOnlineAccount(1, "10", "1");
        PbTradeData option = addOnlineAccount(2, "6", "2");
        for (int cid = 1; cid <= 2; cid++) {
            engine.keepReply(cid, 6019, "{\"kind\":\"wt\"}");
            engine.keepReply(cid, 6013, "{\"kind\":\"cj\"}");
            engine.keepReply(cid, 6014, "{\"kind\":\"cc\"}");
        }
        // For the type "10" account, 223 = "1" leaves the entrust data empty and "5" fills the
        // holdings.
        manager.parseJYPushData(json("{\"223\":\"1\"}"), 56004, 0, 1);
        manager.parseJYPushData(json("{\"223\":\"5\"}"), 56004, 0, 1);
        assertNull(stock.mDRWT);
        assertEquals("cc", stock.mHoldStock.getAsString("kind"));
        // For the type "6" account, 223 = "3" fills the entrust and deal data but not the
        // holdings.
        manager.parseJYPushData(json("{\"223\":\"3\"}"), 56004, 0, 2);
        assertEquals("wt", option.mDRWT.getAsString("kind"));
        assertEquals("cj", option.mDRCJ.getAsString("kind"));
        assertNull(option.mHoldStock);

        // Without the host SDK type and the risk config, a money push leaves the money empty.
        manager.parseJYPushData(null, 6012, 0, 2);
        assertNull(option.mMoney);
        manager.parseJYPushData(null, 4, 0, 2);
        assertEquals(Arrays.asList(20010), functions());
        // Once page 802002 is shown through PbUIManager, a further push of kind 4 sends no second
        // request.
        PbUIManager.getInstance().registerPage(802002, Activity.class);
        PbUIManager.getInstance().execUICommand(new PbUICommand(802002, null, new Intent(), false));
        manager.parseJYPushData(null, 4, 0, 2);
        assertEquals(1, engine.getRequests().size());
    }

    // Trade PIN
    @Test
    public void tradePin_savedEncryptedAndReadBack_missingKeyGivesEmpty() {
        manager.saveTradePinToLocal("pinKey", "135790");
        assertEquals("135790", manager.getTradePINFromLocal("pinKey"));
        // The stored preference value differs from the plain PIN, and a missing or empty key reads
        // back as "".
        assertFalse("135790".equals(PbPreferenceEngine.getInstance()
                .getString(PbJYDataManager.PREF_TRADE_GUOMI_PIN_ACCOUNTS, "pinKey", "")));
        assertEquals("", manager.getTradePINFromLocal("otherKey"));
        assertEquals("", manager.getTradePINFromLocal(""));
    }

    // Idle logout
    @Test
    public void idleLogout_logsEveryAccountOutAndTellsTheHandler() throws Exception {
        PbTradeData first = addOnlineAccount(1, "8", "10086001");
        PbTradeData second = addOnlineAccount(2, "6", "20086002");
        List<Integer> messages = new ArrayList<>();
        manager.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // The timer is started with owner 7, receiver 8 and 5 minutes; at 4 minutes nothing has
        // happened yet.
        manager.startTradeOnlineTimer(7, 8, 5);

        idle(Duration.ofMinutes(4));
        assertFalse(manager.IsNeedClearConnData());
        // At 5 minutes the logout runs on the executor; the main looper is then idled so the
        // handler message gets delivered.
        idle(Duration.ofMinutes(1));
        awaitExecutor();
        shadowOf(Looper.getMainLooper()).idle();

        // Every account is logged out in order and the flag to clear connection data is set. The
        // handler receives 504, and the host exit callback isn't called without the host SDK type.
        assertEquals(Arrays.asList(1, 2), loggedOutCids());
        assertEquals("WTLoginOut 0 cid2 7/8", call(lastRequest()));
        assertFalse(first.mTradeLoginFlag || second.mTradeLoginFlag);
        assertEquals(1711, second.mCurrentConnectState);
        assertTrue(manager.IsNeedClearConnData());
        assertEquals(Arrays.asList(504), messages);
        assertEquals(0, exits.get());
    }

    @Test
    public void idleTimer_ordersMoveTheDeadline_sdkModeTellsHost_stopStopsIt() throws Exception {
        addOnlineAccount(1, "8", "10086001");
        manager.setCurrentCid(1);
        PbKitSdkData.getInstance().setSdkType("host");
        // With no timer running, an order followed by a minute of idling logs nothing out.
        manager.Request_WT(1, 0, 0, "SHFE", "cu2501", '0', '0', "1", "70000", "zh", "xw", 0, '0', null);
        idle(Duration.ofMinutes(1));
        awaitExecutor();
        assertTrue(loggedOutCids().isEmpty());
        manager.startTradeOnlineTimer(7, 8, 5);
        idle(Duration.ofMinutes(4));
        // An order at 4 minutes restarts the 5-minute deadline: at 8 minutes nothing has happened,
        // and at 9 (4 + 5) cid 1 is logged out.
        manager.Request_WT(1, 0, 0, "SHFE", "cu2501", '0', '0', "1", "70000", "zh", "xw", 0, '0', null);
        idle(Duration.ofMinutes(4));
        awaitExecutor();
        assertTrue(loggedOutCids().isEmpty());
        idle(Duration.ofMinutes(1));
        awaitExecutor();
        assertEquals(Arrays.asList(1), loggedOutCids());
        assertEquals("WTLoginOut 0 cid1 7/8", call(lastRequest()));
        // With the host SDK type set, the idle logout also calls the host exit callback once.
        assertEquals(1, exits.get());

        manager.startTradeOnlineTimer(7, 8, 5);
        // Stopping right after starting means 10 idle minutes add no further logout.
        manager.stopTradeOnlineTimer();
        idle(Duration.ofMinutes(10));
        awaitExecutor();
        assertEquals(1, loggedOutCids().size());
    }

    // Engine facts
    @Test
    public void engineFacts_loginTableLocalIpMaskedAccountBanksAndStrings() {
        addOnlineAccount(1, "8", "10086001");
        addOnlineAccount(2, "6", "20086002");
        manager.setCurrentCid(1);
        // The login type comes from the engine's login table, and an unknown cid gives null.
        assertEquals("6", manager.getLoginTypeByCid(2));
        assertNull(manager.getLoginTypeByCid(3));
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), manager.getLocalIpAfterTradeLogin());
        // The first two and last two characters are kept and the middle four become '*'; an
        // unknown cid gives "".
        assertEquals("10****01", manager.getSecurityAccount(1));
        assertEquals("", manager.getSecurityAccount(9));

        List<PbTradeBankItem> banks = manager.parseBankInfo(json(
                "{\"data\":[{\"56\":\"1\",\"214\":\"6222\",\"215\":\"B01\",\"216\":\"Bank\",\"51\":\"zj\",\"353\":\"fz\","
                        + "\"217\":\"1\",\"218\":\"0\",\"219\":\"1\"}]}"));
        PbTradeBankItem bank = banks.get(0);
        // Fields 56, 214, 215, 216, 51, 353, 217, 218 and 219 map, in that order, to the nine bank
        // item fields listed.
        assertEquals(Arrays.asList("1", "6222", "B01", "Bank", "zj", "fz", "1", "0", "1"), Arrays.asList(bank.mHBDM,
                bank.mYHZH, bank.mYHBM, bank.mYHMC, bank.mZJZH, bank.mYHFZXDM, bank.mYECXMMBZ, bank.mZJMMBZ, bank.mYHMMBZ));

        assertEquals("AB", PbJYDataManager.getValidStr(new byte[]{'A', 'B', 0, 0}));
        // getValidStr stops at the first zero byte and returns null for a null array.
        assertNull(PbJYDataManager.getValidStr(null));
    }

    @Test
    public void loginList_longTableRegrowsBuffer_emptyTableAndMissingBankDataGiveNothing() {
        assertNull(manager.getLoginTypeByCid(1));
        for (int cid = 1; cid <= 60; cid++) {
            // Sixty accounts make the login list longer than 1024 chars, yet all 60 entries come
            // back, so the read buffer grows instead of truncating.
            engine.connect(cid, cid == 60 ? "10" : "8", "account" + cid);
        }
        String list = manager.getLoginList();
        assertTrue(list.length() > 1024);
        assertEquals(60, ((List<?>) json(list).get("Accinfo")).size());
        assertEquals("10", manager.getLoginTypeByCid(60));

        // A reply without "data", or a null reply, gives null, while an empty "data" array gives
        // an empty list.
        assertNull(manager.parseBankInfo(json("{}")));
        assertNull(manager.parseBankInfo(null));
        assertTrue(manager.parseBankInfo(json("{\"data\":[]}")).isEmpty());
        assertEquals("", PbJYDataManager.getValidStr(new byte[]{0, 0}));
    }
}
