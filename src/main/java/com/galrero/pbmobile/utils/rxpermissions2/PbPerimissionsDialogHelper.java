/*
 * Opens the system app-details settings screen for this package, where the user can change the
 * app's permissions.
 */
package com.galrero.pbmobile.utils.rxpermissions2;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galrero.pbmobile.PbMobileApplication;

/**
 * 应用权限设置
 */
public class PbPerimissionsDialogHelper {

    /**
     * Opens the system app-details settings of this package.
     */
    public static void launchAppDetailsSettings() {
        // Uses the Application stored by PbMobileApplication.init, so init must have run before
        // this is called.
        Application application = PbMobileApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", application.getPackageName(), null));
        // Required because the start comes from an Application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
