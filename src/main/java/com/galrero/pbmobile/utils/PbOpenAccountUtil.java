/*
 * Opens the futures account pages through PbUIManager commands: one with no extras, and one
 * carrying yyb, qdh and phoneNum extras for the custom open-account page.
 */
package com.galrero.pbmobile.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galrero.uimanager.uicontroll.PbUICommand;
import com.galrero.uimanager.uicontroll.PbUIManager;
import com.galrero.uimanager.uidefine.PbUIPageDef;

import java.lang.ref.WeakReference;

/**
 * 期货开户
 */
public class PbOpenAccountUtil {

    public static void procFutureOpenAccount(WeakReference<FragmentActivity> activityRef) {
        // The activity is read through the weak reference, so a page already collected is passed
        // on as null.
        PbUIManager.getInstance().execUICommand(new PbUICommand(PbUIPageDef.PBPAGE_ID_OPEN_ACC, activityRef.get(), new Intent(), false));
    }

    public static void procFutureOpenAccountWithParams(FragmentActivity activity, String yyb, String qdh, String phoneNum) {
        Intent intent = new Intent();
        // Extras are stored under the parameter names, so the opened page reads them as yyb, qdh
        // and phoneNum.
        intent.putExtra("yyb", yyb);
        intent.putExtra("qdh", qdh);
        intent.putExtra("phoneNum", phoneNum);
        PbUIManager.getInstance().execUICommand(new PbUICommand(PbUIPageDef.PBPAGE_ID_CUSTOM_OPEN_ACC, activity, intent, false));
    }
}
