/*
 * Checks values that PbUser derives, on a freshly reset SDK. These are the encrypted storage keys
 * built from the three constructor strings, the node navigation color looked up through
 * PbThemeManager, and node fields cut to their first character. Keys are checked by decrypting
 * them with PbEncryption, so a change in the key format or the cipher breaks these tests.
 */
package com.galrero.uimanager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Color;

import com.galrero.PbTestSupport;
import com.galrero.uimanager.data.encryption.PbEncryption;
import com.galrero.uimanager.data.theme.PbThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PbUserTest {

    private Application app;

    @Before
    public void setUp() {
        app = PbTestSupport.resetSdk();
    }

    @Test
    public void accountKeys_stablePerAccount_groupFormDiffersFromCompat() {
        // Keys are recomputed from the fields rather than generated, so two users with equal
        // fields give equal keys.
        PbUser user = new PbUser("8", "0", "10086001");
        PbUser same = new PbUser("8", "0", "10086001");
        assertEquals(user.getAccountKey(), same.getAccountKey());
        assertEquals(user.getAccountKeyCompat(), same.getAccountKeyCompat());
        assertEquals(user.getGuomiPinKey(), same.getGuomiPinKey());
        assertNotEquals(user.getAccountKey(), user.getAccountKeyCompat());

        PbEncryption encryption = new PbEncryption(app);
        // The group-form key has a fourth segment that the compat form lacks: 8_0_10086001_0
        // against 8_0_10086001. The PIN key is read with decrypted rather than decryptedAES and
        // starts with an extra 0.
        assertEquals("8_0_10086001_0", encryption.decryptedAES(user.getAccountKey()));
        assertEquals("8_0_10086001", encryption.decryptedAES(user.getAccountKeyCompat()));
        assertEquals("08_0_10086001_0", encryption.decrypted(user.getGuomiPinKey()));

        // Changing the account group alters only the group-form key; the compat key stays equal,
        // so it does not depend on the group.
        same.mAccountGroup = "1";
        assertNotEquals(user.getAccountKey(), same.getAccountKey());
        assertEquals(user.getAccountKeyCompat(), same.getAccountKeyCompat());
    }

    @Test
    public void nodeNavColor_fromThemeWhenSet_elseDefault() throws Exception {
        // The theme config is written before init, which reads it; #3366cc is the color a user has
        // before any color name is set.
        PbTestSupport.writeConfig("PbThemeConfig.cfg", "{\"nodeRed\":\"#CC0000\"}");
        PbThemeManager.getInstance().init(app);
        PbUser user = new PbUser("8", "0", "10086001");
        assertEquals(Color.parseColor("#3366cc"), user.getNodeNavColor());
        // The name is looked up in the theme, so nodeRed gives #CC0000.
        user.setNodeNavColor("nodeRed");
        assertEquals(Color.parseColor("#CC0000"), user.getNodeNavColor());
    }

    @Test
    public void nodeTypeLoginInfoAndQueryFlag_firstCharacter_nullOrEmptyIsZero() {
        PbUser user = new PbUser("8", "0", "10086001");
        // Each getter returns the first character of its field: 31 gives 3, and 2:notice gives 2.
        user.setNodeSystemType("31");
        user.setNodeLoginInfo("2:notice");
        user.setIncreQueryFlag("1");
        assertEquals("3", user.getNodeSystemTypeNum());
        assertEquals("2", user.getNodeLoginInfoType());
        assertEquals("1", user.getIncreQueryFlag());

        // Null or empty input yields "0" instead of failing.
        user.setNodeSystemType(null);
        user.setNodeLoginInfo(null);
        user.setIncreQueryFlag("");
        assertEquals("0", user.getNodeSystemTypeNum());
        assertEquals("0", user.getNodeLoginInfoType());
        assertEquals("0", user.getIncreQueryFlag());
    }
}
