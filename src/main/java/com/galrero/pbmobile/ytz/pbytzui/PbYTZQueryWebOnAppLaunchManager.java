/*
 * At app start, asks the notice service for a web launch message for the user type set through
 * PbRegisterManager.prepareYTZ. The answer is a url, which a PbUIManager command opens in the H5
 * page from the given activity.
 */
package com.galrero.pbmobile.ytz.pbytzui;

import android.app.Activity;
import android.content.Intent;

import com.galrero.pbkit.ytz.PbYTZNoticeService;
import com.galrero.pbmobile.register.PbRegisterManager;
import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

/**
 * 启动时查询云通知网页消息，有消息时以 H5 页面（900005）打开其 url
 */
public class PbYTZQueryWebOnAppLaunchManager {

    private static PbYTZQueryWebOnAppLaunchManager instance;

    public static synchronized PbYTZQueryWebOnAppLaunchManager getInstance() {
        if (instance == null) {
            instance = new PbYTZQueryWebOnAppLaunchManager();
        }
        return instance;
    }

    public void queryMsgOnAppStart(Activity activity, int requestId, int responseId) {
        String url = PbYTZNoticeService.getInstance().queryLaunchMessage(PbYTZNoticeService.KIND_WEB,
                PbRegisterManager.getInstance().isYTZCustomUser());
        // A null answer means there is no web notice, and nothing is opened.
        if (url != null) {
            Intent intent = new Intent();
            // The H5 page receives the address under the url extra.
            intent.putExtra("url", url);
            PbUIManager.getInstance().execUICommand(new PbUICommand(PbUIPageDef.PBPAGE_ID_H5, activity, intent, false));
        }
    }
}
