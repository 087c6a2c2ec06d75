/*
 * At app start, asks the notice service for a forced launch message for the user type set through
 * PbRegisterManager.prepareYTZ. When one exists it shows it in an AlertDialog that back and
 * outside taps cannot close; only its 确定 button does.
 */
package com.galrero.pbmobile.ytz.pbytzui;

import android.app.Activity;
import android.app.AlertDialog;

import com.galrero.pbkit.ytz.PbYTZNoticeService;
import com.galrero.pbmobile.register.PbRegisterManager;

/**
 * 启动时查询云通知强制消息，有消息时以不可取消的对话框显示
 */
public class PbYTZQueryMsgForceOnAppLaunchManager {

    private static PbYTZQueryMsgForceOnAppLaunchManager instance;

    public static synchronized PbYTZQueryMsgForceOnAppLaunchManager getInstance() {
        if (instance == null) {
            instance = new PbYTZQueryMsgForceOnAppLaunchManager();
        }
        return instance;
    }

    public void queryMsgOnAppStart(Activity activity, int requestId, int responseId) {
        String msg = PbYTZNoticeService.getInstance().queryLaunchMessage(PbYTZNoticeService.KIND_FORCE_MSG,
                PbRegisterManager.getInstance().isYTZCustomUser());
        // A null answer means there is no forced message, and nothing is shown.
        if (msg != null) {
            new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).setPositiveButton("确定", null).show();
        }
    }
}
