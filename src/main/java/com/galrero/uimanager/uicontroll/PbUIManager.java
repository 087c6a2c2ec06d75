/*
 * Maps page ids to activity classes registered by the host and opens them for PbUICommand
 * requests, remembering the last page id opened. Registering an id again replaces its class.
 * Opening copies the command's intent, points it at the registered class, and starts it from the
 * source activity, or else from the application context with a new-task flag. It finishes the
 * source afterwards when the command asks for that.
 */
package com.galrero.uimanager.uicontroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrero.commutils.fileutils.PbLog;
import com.galrero.uimanager.data.PbGlobalData;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面管理：宿主为页面ID注册页面，跳转命令打开注册的页面
 */
public class PbUIManager {

    private static PbUIManager instance;

    private final Map<Integer, Class<? extends Activity>> pages = new HashMap<>();
    /**
     * -1 until a page is opened; updated after each start and never reset.
     */
    private int topPageId = -1;

    public static synchronized PbUIManager getInstance() {
        if (instance == null) {
            instance = new PbUIManager();
        }
        return instance;
    }

    public void registerPage(int pageId, Class<? extends Activity> activityClass) {
        pages.put(pageId, activityClass);
    }

    /**
     * Starts the activity registered for the command's page id with the command's intent; with no
     * source activity it starts from the application in a new task. An id with nothing
     * registered opens nothing.
     */
    public void execUICommand(PbUICommand command) {
        Class<? extends Activity> page = pages.get(command.pageId);
        if (page == null) {
            PbLog.d("PbUIManager", "no page registered for " + command.pageId);
            return;
        }
        Context context = command.activity != null ? command.activity : PbGlobalData.getInstance().getContext();
        // Copies the intent so that setting the target class leaves the caller's intent unchanged.
        Intent intent = command.intent != null ? new Intent(command.intent) : new Intent();
        intent.setClass(context, page);
        if (command.activity == null) {
            // Starting an activity from a context that is not an activity needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        topPageId = command.pageId;
        if (command.closeBefore && command.activity != null) {
            command.activity.finish();
        }
    }

    public int getTopPageId() {
        return topPageId;
    }
}
