/*
 * Device, window and screen-capture helpers for activities and fragments, all static on a class
 * that cannot be instantiated. Device identifiers are returned only once the privacy policy
 * version saved in preferences is above zero, or when the caller says a trading channel is
 * connected. Screen-capture blocking first asks PbScreenLongLightUtils whether blocking applies.
 * It then toggles FLAG_SECURE on the window from lifecycle callbacks, so the flag follows resume
 * and stop instead of being set once. Other helpers build file Uris, describe the device from
 * Build fields and size a window relative to the display.
 */
package com.galrero.pbmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.galrero.commutils.fileutils.PbLog;
import com.galrero.commutils.fileutils.PbPreferenceEngine;
import com.galrero.commutils.strbuf.PbSTD;
import com.galrero.pbmobile.PbBaseActivity;
import com.galrero.pbmobile.PbBaseFragment;
import com.galrero.pbmobile.PbGlobal;

import java.io.File;
import java.util.HashSet;

public class PbActivityUtils {

    /**
     * Private constructor keeps the class static-only.
     */
    private PbActivityUtils() {
    }

    /**
     * Collects the class names of every activity declared for this package; when the package
     * lookup fails or declares no activities, the set comes back empty rather than null.
     */
    private static HashSet<String> getDeclaredActivityNames(Context context) {
        HashSet<String> activityNameSet = new HashSet<>();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null != packageInfo) {
            ActivityInfo[] activities = packageInfo.activities;
            if (null != activities) {
                for (ActivityInfo info : activities) {
                    activityNameSet.add(info.name);
                }
            }
        }
        return activityNameSet;
    }

    /**
     * isNicked 是否连接交易通道
     */
    public static String getHardInfo(Context context, boolean isNicked) {

        // Without a confirmed privacy policy, identifiers are read only when isNicked is true;
        // otherwise an empty string is returned before any system service is touched.
        if (!isPrivacyConfirmed() && !isNicked) {
            PbLog.d("==> refuse get android id");
            return "";
        }

        String androidId = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony device ID is read only when READ_PHONE_STATE is granted; otherwise
            // androidId stays empty and the fallback below runs.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                androidId = telephonyManager.getDeviceId();
            }
            // Fallback: the secure ANDROID_ID setting, with Build.SERIAL appended when the serial
            // is non-empty.
            if (TextUtils.isEmpty(androidId)) {
                String serial = Build.SERIAL;
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (serial != null && !serial.isEmpty()) {
                    androidId = androidId + serial;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Only a null result is replaced by the fixed default; an empty string is returned as is.
        if (androidId == null) {
            androidId = "pobodefault";
        }
        return androidId;
    }

    /**
     * 获取手机基本信息
     */
    public static String getPhoneInfo() {
        // Builds one comma-separated "Key: value" line from Build fields; the VERSION_CODES.BASE
        // entry is written as a literal 1.
        return new StringBuilder().append("Product: " + Build.PRODUCT)
                .append(", CPU_ABI: " + Build.CPU_ABI)
                .append(", TAGS: " + Build.TAGS)
                .append(", VERSION_CODES.BASE: 1")
                .append(", MODEL: " + Build.MODEL)
                .append(", SDK: " + Build.VERSION.SDK)
                .append(", VERSION.RELEASE: " + Build.VERSION.RELEASE)
                .append(", DEVICE: " + Build.DEVICE)
                .append(", DISPLAY: " + Build.DISPLAY)
                .append(", BRAND: " + Build.BRAND)
                .append(", BOARD: " + Build.BOARD)
                .append(", FINGERPRINT: " + Build.FINGERPRINT)
                .append(", ID: " + Build.ID)
                .append(", MANUFACTURER: " + Build.MANUFACTURER)
                .append(", USER: " + Build.USER)
                .toString();
    }

    //android7.0 根目录 uri
    public static Uri getUriFromFile(Context context, File file) {
        // A null context or file gives null rather than a file Uri.
        if (null == context || null == file) {
            return null;
        }

        Uri uri = null;
        // API 24 and up uses a content Uri from the FileProvider whose authority is the package
        // name plus ".fileprovider"; if that provider rejects the file, the plain file Uri is used
        // instead.
        if (Build.VERSION.SDK_INT >= 24) {
            String pkg = context.getPackageName();
            String authority = !TextUtils.isEmpty(pkg) ? pkg + ".fileprovider" : pkg;
            try {
                uri = FileProvider.getUriForFile(context, authority, file);     // 通过FileProvider创建一个content类型的Uri
            } catch (Exception e) {
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static boolean isForeground(Context context) {
        // The context is not used; the answer comes from the global foreground state.
        return PbGlobal.getInstance().isForeground();
    }

    /**
     * 是否同意过隐私协议
     */
    public static boolean isPrivacyConfirmed() {
        // The saved policy version is parsed as a double, and the default "0" means not confirmed;
        // for example "1.2" parses to 1.2, which is above zero and confirms.
        double version = PbSTD.StringToDouble(PbPreferenceEngine.getInstance().getString("MySettingConfig", "PrivacyPolicyVersion", "0"));
        return version > 0;
    }

    /**
     * 禁止 Activity 截图
     *
     * @param open   重要内容展示时，禁止截屏。
     */
    public static void screenSecureForActivity(@NonNull final PbBaseActivity aimAct, boolean open) {
        // isActivityScreenCapture returns true when capture must be blocked, so false means
        // nothing is changed here.
        if (!PbScreenLongLightUtils.isActivityScreenCapture()) {
            return;
        }
        // The page keeps at most one fragment tagged "empty": open true attaches it, open false
        // detaches it, so it no longer sets FLAG_SECURE on a later resume.
        aimAct.getFragmentManager().executePendingTransactions();
        // Pending commits are flushed first, so a fragment added by an earlier call is found here
        // and is not added twice.
        Fragment attached = aimAct.getFragmentManager().findFragmentByTag("empty");
        if (!open) {
            // Turning protection off clears the flag right away rather than waiting for the next
            // stop.
            aimAct.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (attached != null) {
                aimAct.getFragmentManager().beginTransaction().remove(attached).commit();
            }
            return;
        }
        // Already attached: the listener from the earlier call keeps handling the flag.
        if (attached != null) {
            return;
        }
        // A view-less fragment tagged "empty" relays the activity lifecycle, so FLAG_SECURE is set
        // on every resume and dropped on stop.
        final PbLifecycleFragment lifecycleFragment = new PbLifecycleFragment();
        aimAct.getFragmentManager().beginTransaction().add(lifecycleFragment, "empty").commit();
        lifecycleFragment.setActivityLifeChangedListener(new PbInterfaceActivityLifeChanged() {
            @Override
            public void onActivityResume(Activity activity) {
                // Setting the flag again on each resume restores it after onActivityStop has
                // cleared it.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            @Override
            public void onActivityStop(Activity activity) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * 禁止 Fragment 截图
     *
     * @param fragment 调用所在的 Fragment , flag 来源与 activity 控制自身截图开关
     */
    public static void screenSecureForFragment(@NonNull final PbBaseFragment fragment) {
        // Same gate as the activity variant; when capture is allowed, no listener is installed.
        if (!PbScreenLongLightUtils.isActivityScreenCapture()) {
            return;
        }

        fragment.setLifeChangedListenner(new PbInterfaceFragmentLifeChanged() {
            @Override
            public void onFragmentResumeChanged(boolean isResume) {
                if (isResume) {
                    // The flag goes on the host activity's window, so it covers the whole window
                    // while this fragment reports resumed, and is cleared when it reports not
                    // resumed.
                    fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        });
    }

    /**
     * 设置窗口的大小，相对于屏幕尺寸，比例小于 0 时保持原值
     *
     * @param window   要设置大小的窗口
     * @param percentH 窗口高度百分比
     * @param percentW 窗口宽度百分比
     */
    public static void setupWindowSize(Context activity, Window window, float percentW, float percentH) {
        // Sizes are taken from the default display of the given context, not from the window's
        // current bounds.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            Point size = new Point();
            display.getSize(size);
            // A negative percentage keeps the current value; for example, a 1080x1920 display with
            // percentW 0.8 and percentH -1 sets the width to 864 and leaves the height unchanged.
            // Fractions are expected, since 80 would give 86400.
            lp.width = percentW < 0.0f ? lp.width : (int) (size.x * percentW);
            lp.height = percentH < 0.0f ? lp.height : (int) (size.y * percentH);

            // The changed LayoutParams reach the window only through setAttributes.
            window.setAttributes(lp);
        }
    }

}
