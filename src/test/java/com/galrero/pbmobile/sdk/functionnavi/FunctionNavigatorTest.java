/*
 * Tests the function navigator, which turns page ids and pbwebview jump links into started
 * activities of the pages the host registered. Each test resets the SDK, builds a host activity,
 * takes its navigator and clears launches left by setup. Link jumps idle the main looper before
 * the started intent is read. Tests check the target page and its extras: login type, privacy
 * urls, account-opening parameters, the futures contract lookup, trade requests and cloud
 * sign-out.
 */
package com.galrero.pbmobile.sdk.functionnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.galrero.PbTestSupport;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.hqunit.data.PbNameTableItem;
import com.galrero.pbkit.hq.PbHQDataManager;
import com.galrero.pbkit.trade.PbTradeController;
import com.galrero.pbmobile.register.PbRegisterManager;
import com.galrero.pbmobile.sdk.PbSDK;
import com.galrero.pbmobile.startup.pbsdkmodularmanager.PbSDKConst;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Page ids and H5 links routed to the pages the host registered. */
@RunWith(RobolectricTestRunner.class)
public class FunctionNavigatorTest {

    public static class Host extends FragmentActivity {
    }

    public static class Page extends FragmentActivity {
    }

    public static class OtherPage extends FragmentActivity {
    }

    /**
     * A jump link is this prefix, the page id, and optional &name=value parameters.
     */
    private static final String URL = "pbwebview://jump?pageId=";

    private Application app;
    private FragmentActivity host;
    private FunctionNavigator navigator;

    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        host = Robolectric.buildActivity(Host.class).setup().get();
        navigator = PbSDK.functionNavigator(host);
        // Drops activities started while building the host, so each test sees only its own
        // launches.
        shadowOf(app).clearNextStartedActivities();
    }

    private void register(int pageId, Class<? extends FragmentActivity> page) {
        PbSDK.getPageRegister().registerPage(pageId, page);
    }

    /**
     * Idles the main looper so work that jumpTo leaves there runs before reading; a null result
     * means nothing was opened.
     */
    private Intent jump(String query) {
        navigator.jumpTo(URL + query);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpened(Class<?> page, Intent started) {
        assertEquals(page.getName(), started.getComponent().getClassName());
    }

    /**
     * A page-id jump opens the registered class and marks the intent with pageId and the modular
     * marker. The two special ids below also route to whatever is registered for them.
     */
    @Test
    public void jumpNavItemByPageIdOpensRegisteredPageWithJumpExtras() {
        register(802000, Page.class);
        navigator.jumpNavItemByPageId(802000, host);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertOpened(Page.class, started);
        assertEquals(802000, started.getIntExtra("pageId", 0));
        assertEquals("true", started.getStringExtra(PbSDKConst.KEY_MODULAR));

        register(PbUIPageDef.PBPAGE_ID_HOME_AUTH__XINGYE, Page.class);
        register(PbUIPageDef.PBPAGE_ID_QQ_TJD_SEARCH, OtherPage.class);
        navigator.jumpNavItemByPageId(PbUIPageDef.PBPAGE_ID_HOME_AUTH__XINGYE, host);
        assertOpened(Page.class, shadowOf(app).getNextStartedActivity());
        navigator.jumpNavItemByPageId(PbUIPageDef.PBPAGE_ID_QQ_TJD_SEARCH, host);
        assertOpened(OtherPage.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Page id -1, a null source activity and an unregistered id all open nothing, even with a page
     * registered for -1.
     */
    @Test
    public void jumpNavItemByPageIdOpensNothingForMinusOneNullActivityOrUnregisteredId() {
        register(-1, Page.class);
        register(802000, Page.class);
        navigator.jumpNavItemByPageId(-1, host);
        navigator.jumpNavItemByPageId(802000, null);
        navigator.jumpNavItemByPageId(802001, host);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * For each listed id getJumpIntent replaces the caller's url with a fixed H5 path and adds
     * pageId and the modular marker; an unlisted id such as 802000 keeps the caller's url.
     */
    @Test
    public void getJumpIntentSetsFixedUrlPageIdAndSdkMarker() {
        String[][] urls = {
                {"902307", "web0/modules/option/view/option-tr.html"},
                {"902205", "web0/modules/option/view/option-more.html"},
                {"902214", "web0/modules/trade/index.html#/option/queryHis?type=xqhisdetail"},
                {"902215", "web0/modules/trade/index.html#/option/queryHis?type=ccxe"},
                {"908000", "web1/modules/message/index.html"},
                {"902210", "web0/modules/option/view/option-appoint.html"},
                {"902216", "web0/modules/option/view/option-st.html"},
                {"902217", "web0/modules/trade/index.html#/option/futureSt"},
                {"902218", "web0/modules/trade/index.html#/query/fundHoldings?type=futureSt"},
                {"902219", "web0/modules/trade/index.html#/query/fundHoldings?type=optionSt"},
        };
        for (String[] u : urls) {
            int id = Integer.parseInt(u[0]);
            Intent intent = FunctionNavigator.getJumpIntent(id, new Intent().putExtra("url", "own"));
            assertEquals(u[1], intent.getStringExtra("url"));
            assertEquals(id, intent.getIntExtra("pageId", 0));
            assertEquals("true", intent.getStringExtra(PbSDKConst.KEY_MODULAR));
        }
        Intent other = FunctionNavigator.getJumpIntent(802000, new Intent().putExtra("url", "own"));
        assertEquals("own", other.getStringExtra("url"));
        assertEquals(802000, other.getIntExtra("pageId", 0));
    }

    /**
     * PbH5SelectConfig.cfg is a JSON array of page ids; only listed ids get fromWebView true and
     * fromSelect set to the id itself.
     */
    @Test
    public void getJumpIntentAddsH5LinkageOnlyForIdsOfH5SelectConfig() throws Exception {
        PbTestSupport.writeConfig("PbH5SelectConfig.cfg", "[802100,802101]");
        Intent linked = FunctionNavigator.getJumpIntent(802101, new Intent());
        assertTrue(linked.getBooleanExtra("fromWebView", false));
        assertEquals(802101, linked.getIntExtra("fromSelect", 0));
        Intent plain = FunctionNavigator.getJumpIntent(802000, new Intent());
        assertFalse(plain.hasExtra("fromWebView") || plain.hasExtra("fromSelect"));
    }

    /**
     * A login jump passes loginType as LOGINTYPE, -3 when it is absent, sets JUMPTYPE 1005 and
     * clears the login-refresh flag. It finishes the host only for closeBefore=1.
     */
    @Test
    public void jumpToSdkLoginPageWithLoginTypeDefaultAndCloseBefore() {
        register(802005, Page.class);
        PbJYDataManager.getInstance().mIsNeedLoginRefresh = true;
        Intent started = jump("802005&loginType=8");
        assertOpened(Page.class, started);
        assertEquals("8", started.getStringExtra("LOGINTYPE"));
        assertEquals(1005, started.getIntExtra("JUMPTYPE", 0));
        assertFalse(PbJYDataManager.getInstance().mIsNeedLoginRefresh);
        assertFalse(host.isFinishing());

        started = jump("802005&closeBefore=1");
        assertEquals("-3", started.getStringExtra("LOGINTYPE"));
        assertTrue(host.isFinishing());
    }

    /**
     * The policy and agreement pages each take their url from the matching key of
     * PbPrivacyConfig.cfg.
     */
    @Test
    public void jumpToPrivacyPagesCarryUrlsOfPrivacyConfig() throws Exception {
        PbTestSupport.writeConfig("PbPrivacyConfig.cfg",
                "{\"privacyPolicyUrl\":\"https://h/p.html\",\"userAgreementUrl\":\"https://h/u.html\"}");
        register(805021, Page.class);
        register(805022, OtherPage.class);
        Intent policy = jump("805021");
        assertOpened(Page.class, policy);
        assertEquals("https://h/p.html", policy.getStringExtra("url"));
        Intent agreement = jump("805022");
        assertOpened(OtherPage.class, agreement);
        assertEquals("https://h/u.html", agreement.getStringExtra("url"));
    }

    /**
     * 800006 opens without parameters; 800018 copies yyb, qdh and phoneNum from the link onto the
     * intent.
     */
    @Test
    public void jumpToAccountOpeningWithAndWithoutParams() {
        register(800006, Page.class);
        register(800018, OtherPage.class);
        assertOpened(Page.class, jump("800006"));
        Intent custom = jump("800018&yyb=0101&qdh=Q7&phoneNum=13800000000");
        assertOpened(OtherPage.class, custom);
        assertEquals("0101", custom.getStringExtra("yyb"));
        assertEquals("Q7", custom.getStringExtra("qdh"));
        assertEquals("13800000000", custom.getStringExtra("phoneNum"));
    }

    /**
     * 800027 opens the system app-details screen for this package instead of a registered page.
     */
    @Test
    public void jumpToAppSettingsOpensSystemAppDetails() {
        Intent started = jump("800027");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }

    /**
     * 800021 and 800022 each open their own registered page.
     */
    @Test
    public void jumpToThirdPartyPages() {
        register(800021, Page.class);
        register(800022, OtherPage.class);
        assertOpened(Page.class, jump("800021"));
        assertOpened(OtherPage.class, jump("800022"));
    }

    /**
     * Cloud trade 902304 follows sign-in and bind state. Without a token it opens the 805005 page.
     * With a token and an online account, the first jump shows one toast and opens the 900005 page
     * with the link's url. The account is then bound, so the next jump opens it with no further
     * toast.
     */
    @Test
    public void jumpToCloudTradeFollowsSignInAndBindStatus() {
        register(805005, Page.class);
        register(900005, OtherPage.class);
        assertOpened(Page.class, jump("902304&url=web2/ct.html"));

        PbPreferenceEngine.getInstance().saveString("PbRegisterConfig", "cloudToken", "t0k");
        PbTestSupport.addOnlineAccount(3, "8", "10086001");
        int toasts = ShadowToast.shownToastCount();
        Intent bound = jump("902304&url=web2/ct.html");
        assertOpened(OtherPage.class, bound);
        assertEquals("web2/ct.html", bound.getStringExtra("url"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        Intent direct = jump("902304&url=web2/ct.html");
        assertOpened(OtherPage.class, direct);
        assertEquals("web2/ct.html", direct.getStringExtra("url"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void jumpToContractByFuturesCode() throws Exception {
        // Each menu entry has a breedCode, possibly several codes joined by |, and rules; a type-1
        // rule gives the market and contract to open.
        PbTestSupport.writeConfig("PbFuturesConfig.cfg", "[{\"menus\":["
                + "{\"breedCode\":\"ZC|TC\",\"rules\":[{\"type\":\"1\",\"marketID\":\"7\",\"code\":\"TC405\"}]},"
                + "{\"breedCode\":\"rb\",\"rules\":[{\"type\":\"0\",\"marketID\":\"5\",\"code\":\"x\"},"
                + "{\"type\":\"1\",\"marketID\":\"5\",\"code\":\"rb2405\"}]}]}]");
        // Name-table entries supply the group flag put on the intent, e.g. 2 for rb2405 on market
        // 5.
        addItem(5, "rb2405", "RB2405", 2);
        addItem(7, "TC405", "TC405", 3);
        register(801001, Page.class);

        Intent started = jump("300001&code=rb2405");
        assertOpened(Page.class, started);
        assertEquals(5, started.getShortExtra("market", (short) 0));
        assertEquals("rb2405", started.getStringExtra("code"));
        assertEquals(2, started.getShortExtra("groupflag", (short) 0));
        // tc405 matches breed TC of "ZC|TC" regardless of case and resolves to market 7, contract
        // TC405 and group flag 3 from its name-table entry.
        Intent alias = jump("300001&code=tc405");
        assertEquals(7, alias.getShortExtra("market", (short) 0));
        assertEquals("TC405", alias.getStringExtra("code"));
        assertEquals(3, alias.getShortExtra("groupflag", (short) 0));

        // A code with no configured breed, or an empty code, opens nothing.
        assertNull(jump("300001&code=ag2406"));
        assertNull(jump("300001&code="));
    }

    /**
     * Adds a contract to the quote name table so a jump can resolve its group flag.
     */
    private static void addItem(int market, String code, String exchCode, int groupFlag) {
        PbNameTableItem item = new PbNameTableItem();
        item.MarketID = (short) market;
        item.ContractID = code;
        item.ExchContractID = exchCode;
        item.GroupFlag = (short) groupFlag;
        PbHQDataManager.getInstance().addNameTableItem(item);
    }

    /**
     * Jump 802012 sends trade function 6080 for the current cid, carrying the account's
     * risk-warning version under field 187.
     */
    @Test
    public void jumpToRiskDisclosureRequests6080ForCurrentAccount() {
        PbTestSupport.addOnlineAccount(3, "8", "10086001").setRiskWarningVersion("2.1");
        PbJYDataManager.getInstance().setCurrentCid(3);
        navigator.jumpTo(URL + "802012");
        PbTradeController.Request request = PbTestSupport.lastRequest();
        assertEquals(6080, request.function);
        assertEquals(3, request.cid);
        assertTrue(request.params, request.params.contains("\"187\":\"2.1\""));
    }

    /**
     * Jump 800011 drops the saved cloud token, leaving a visitor without a token.
     */
    @Test
    public void jumpToCloudSignOutDropsToken() {
        PbPreferenceEngine.getInstance().saveString("PbRegisterConfig", "cloudToken", "t0k");
        navigator.jumpTo(URL + "800011");
        assertTrue(PbRegisterManager.getInstance().isVisitorWithoutToken());
    }

    /**
     * An id with no H5 mapping opens its own page with the link parameters as extras. An id mapped
     * in PbPageIdH5ModuleContrast.cfg opens the 900005 page instead, even though it is registered,
     * with the mapped url, pageId 900005 and the same parameters.
     */
    @Test
    public void jumpToOtherIdOpensItsPageOrMappedH5Page() throws Exception {
        PbTestSupport.writeConfig("PbPageIdH5ModuleContrast.cfg", "{\"802100\":\"web1/modules/a.html\"}");
        register(802000, Page.class);
        register(802100, Page.class);
        register(900005, OtherPage.class);
        Intent own = jump("802000&foo=bar");
        assertOpened(Page.class, own);
        assertEquals("bar", own.getStringExtra("foo"));
        assertEquals(802000, own.getIntExtra("pageId", 0));

        Intent mapped = jump("802100&foo=bar");
        assertOpened(OtherPage.class, mapped);
        assertEquals("web1/modules/a.html", mapped.getStringExtra("url"));
        assertEquals(900005, mapped.getIntExtra("pageId", 0));
        assertEquals("bar", mapped.getStringExtra("foo"));
    }

    /**
     * A page id that is not a number opens nothing, even with a page registered for 0.
     */
    @Test
    public void jumpToDropsMalformedUrl() {
        register(0, Page.class);
        assertNull(jump("abc"));
    }
}
