/*
 * Robolectric tests for PbActivityUtils and PbScreenLongLightUtils. They cover the device id that
 * getHardInfo returns before and after privacy consent, the content URI for a file, FLAG_SECURE
 * set on resume and cleared later by either the activity or a fragment, window sizing against the
 * display, foreground tracking, the keep-screen-on flag and the capture-block decision. setUp
 * resets the SDK through PbTestSupport and fixes ANDROID_ID, so each test starts from the same
 * preferences and device values.
 */
package com.galrero.pbmobile.utils;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.galrero.PbTestSupport;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.pbmobile.PbBaseActivity;
import com.galrero.pbmobile.PbBaseFragment;
import com.galrero.uimanager.sdk.PbKitSdkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PbActivityUtilsTest {

    /**
     * A concrete subclass, so Robolectric can build an activity that runs PbBaseActivity's
     * lifecycle code.
     */
    public static class Page extends PbBaseActivity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
        // A fixed ANDROID_ID lets the fallback id be written as "aid" + Build.SERIAL in the
        // expectations.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
    }

    private static boolean has(Activity activity, int flag) {
        // A bit test on the window's current flags, so other flags on the same window don't affect
        // the answer.
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    /** A resumed page whose capture is guarded by the activity (true) or by a fragment in it. */
    private static ActivityController<Page> guarded(boolean byActivity) {
        // The guard is installed after create but before start and resume, so any flag it sets
        // must come from the later lifecycle callbacks.
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).create();
        if (byActivity) {
            PbActivityUtils.screenSecureForActivity(page.get(), true);
        } else {
            PbBaseFragment fragment = new PbBaseFragment();
            page.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
            PbActivityUtils.screenSecureForFragment(fragment);
        }
        // Resuming last means the checks see the window as it stands after the resume callbacks
        // have run.
        return page.start().resume();
    }

    @Test
    public void getHardInfo_acceptedPrivacyAndPhonePermissionGiveDeviceId() {
        // A saved privacy policy version under "MySettingConfig" is what makes isPrivacyConfirmed
        // report true here.
        PbPreferenceEngine.getInstance().saveString("MySettingConfig", "PrivacyPolicyVersion", "2.1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With privacy confirmed and READ_PHONE_STATE granted, getHardInfo returns this telephony
        // device id unchanged.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");

        assertTrue(PbActivityUtils.isPrivacyConfirmed());
        assertEquals("860000000000001", PbActivityUtils.getHardInfo(app, false));
        assertTrue(PbActivityUtils.getPhoneInfo().contains("MODEL: " + Build.MODEL + ", SDK: "));
    }

    @Test
    public void getHardInfo_emptyBeforePrivacyUnlessNicked_elseAndroidIdWithSerial() {
        assertFalse(PbActivityUtils.isPrivacyConfirmed());
        // With no privacy version saved, the non-nicked call gives "", but the nicked call still
        // gives android id plus serial.
        assertEquals("", PbActivityUtils.getHardInfo(app, false));
        assertEquals("aid" + Build.SERIAL, PbActivityUtils.getHardInfo(app, true));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting the phone permission doesn't change the nicked result; it stays android id plus
        // serial.
        assertEquals("aid" + Build.SERIAL, PbActivityUtils.getHardInfo(app, true));
    }

    @Test
    public void getUriFromFile_givesFileProviderContentUri() {
        File file = new File(app.getFilesDir(), "pbres/report.pdf");
        // A file under getFilesDir maps to the app's FileProvider authority, with the "files" root
        // name and the relative path kept.
        assertEquals("content://com.galrero.pbmobile.sdk.fileprovider/files/pbres/report.pdf",
                PbActivityUtils.getUriFromFile(app, file).toString());
    }

    @Test
    public void screenSecure_captureBlocked_flagSetOnResumeAndClearedOnStopOrPause() {
        ActivityController<Page> byActivity = guarded(true);
        ActivityController<Page> byFragment = guarded(false);
        assertTrue(has(byActivity.get(), FLAG_SECURE));
        assertTrue(has(byFragment.get(), FLAG_SECURE));

        // The fragment-guarded page already loses FLAG_SECURE on pause.
        byFragment.pause();
        assertFalse(has(byFragment.get(), FLAG_SECURE));
        // The activity-guarded page is checked only after both pause and stop.
        byActivity.pause().stop();
        assertFalse(has(byActivity.get(), FLAG_SECURE));

        Page page = byActivity.get();
        // Passing false clears a flag that was set by hand, even on a stopped page.
        page.getWindow().addFlags(FLAG_SECURE);
        PbActivityUtils.screenSecureForActivity(page, false);
        assertFalse(has(page, FLAG_SECURE));
    }

    @Test
    public void screenSecure_captureAllowed_leavesWindowAlone() throws Exception {
        // Once the config allows capture, neither guard path sets FLAG_SECURE.
        PbTestSupport.writeConfig("PbCommonConfig.cfg", "{\"supportScreenCapture\":true}");
        assertFalse(has(guarded(true).get(), FLAG_SECURE));
        assertFalse(has(guarded(false).get(), FLAG_SECURE));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-mdpi")
    public void setupWindowSize_scalesToDisplay_isForegroundWhileStarted() {
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).create();
        // A created but not started activity doesn't count as foreground; start makes it count,
        // and stop undoes it.
        assertFalse(PbActivityUtils.isForeground(app));
        page.start();
        assertTrue(PbActivityUtils.isForeground(app));

        Window window = page.get().getWindow();
        int height = window.getAttributes().height;
        // A ratio of 0.5 gives 400 × 0.5 = 200 px wide, while the negative height ratio leaves the
        // height as it was.
        PbActivityUtils.setupWindowSize(page.get(), window, 0.5f, -1f);
        assertEquals(200, window.getAttributes().width);
        assertEquals(height, window.getAttributes().height);

        page.stop();
        assertFalse(PbActivityUtils.isForeground(app));
    }

    @Test
    public void keepScreenLongLight_followsAutoSleepSetting() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // setScreenLongLight makes keepScreenLongLight add FLAG_KEEP_SCREEN_ON, and
        // setScreenAutoSleep makes the same call remove it.
        PbScreenLongLightUtils.setScreenLongLight();
        PbScreenLongLightUtils.keepScreenLongLight(page);
        assertTrue(has(page, FLAG_KEEP_SCREEN_ON));
        PbScreenLongLightUtils.setScreenAutoSleep();
        PbScreenLongLightUtils.keepScreenLongLight(page);
        assertFalse(has(page, FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void isActivityScreenCapture_blocksForSdkTypeOrUserSetting() throws Exception {
        PbTestSupport.writeConfig("PbCommonConfig.cfg", "{\"supportScreenCapture\":true}");
        // With capture allowed by the config and no user setting, the method returns false,
        // meaning capture is not blocked.
        assertFalse(PbScreenLongLightUtils.isActivityScreenCapture());
        // A user setting of false for "IsScreenCapture" turns the result to true, which blocks
        // capture.
        PbPreferenceEngine.getInstance().saveBoolean("MySettingConfig", "IsScreenCapture", false);
        assertTrue(PbScreenLongLightUtils.isActivityScreenCapture());
        PbPreferenceEngine.getInstance().saveBoolean("MySettingConfig", "IsScreenCapture", true);
        // Even with the user setting true, SDK type "1" still blocks capture.
        PbKitSdkData.getInstance().setSdkType("1");
        assertTrue(PbScreenLongLightUtils.isActivityScreenCapture());
    }
}
