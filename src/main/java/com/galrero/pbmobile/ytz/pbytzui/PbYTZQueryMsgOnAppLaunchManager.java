/*
 * At app start, asks the notice service for an ordinary launch message for the user type set
 * through PbRegisterManager.prepareYTZ, and shows any message in an AlertDialog with a 确定 button.
 */
package com.galrero.pbmobile.ytz.pbytzui;

import android.app.Activity;
import android.app.AlertDialog;

import com.galrero.pbkit.ytz.PbYTZNoticeService;
import com.galrero.pbmobile.register.PbRegisterManager;

/**
 * 启动时查询云通知消息，有消息时以对话框显示
 */
public class PbYTZQueryMsgOnAppLaunchManager {

    private static PbYTZQueryMsgOnAppLaunchManager instance;

    public static synchronized PbYTZQueryMsgOnAppLaunchManager getInstance() {
        if (instance == null) {
            instance = new PbYTZQueryMsgOnAppLaunchManager();
        }
        return instance;
    }

    public void queryMsgOnAppStart(Activity activity, int requestId, int responseId) {
        String msg = PbYTZNoticeService.getInstance().queryLaunchMessage(PbYTZNoticeService.KIND_MSG,
                PbRegisterManager.getInstance().isYTZCustomUser());
        if (msg != null) {
            // Unlike the forced variant, this dialog keeps the default cancelable behaviour, so
            // back also dismisses it.
            new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
        }
    }
}
