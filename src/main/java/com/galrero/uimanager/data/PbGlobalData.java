package com.galrero.uimanager.data;

import android.content.Context;
import android.content.Intent;

import com.galrero.commutils.fileutils.PbFileService;
import com.galrero.pbmobile.sdk.BuildConfig;
import com.galrero.pbmobile.sdk.option.PbBroadCastManager;

import java.io.File;
import java.util.ArrayList;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * 全局数据：应用上下文，以及配置目录（应用 files 目录下的 pbres/conf）中的配置文件
 */
public class PbGlobalData {

    private static PbGlobalData instance;

    private Context context;

    public ArrayList<PbRiskSignAccountInfo> mRiskSignDatas;

    public static synchronized PbGlobalData getInstance() {
        if (instance == null) {
            instance = new PbGlobalData();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getAppPreferenceName() {
        return "PbAppPreference";
    }

    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getPbresConfPathWithFileName(String fileName) {
        return new File(new File(context.getFilesDir(), "pbres/conf"), fileName).getAbsolutePath();
    }

    /**
     * The parsed JSON of a config file; null when it is absent.
     */
    public Object readConfig(String fileName) {
        String content = new PbFileService(context).readFileWithPath(getPbresConfPathWithFileName(fileName));
        return content == null ? null : JSONValue.parse(content);
    }

    private String readConfigField(String fileName, String field) {
        Object config = readConfig(fileName);
        String value = config instanceof JSONObject ? ((JSONObject) config).getAsString(field) : null;
        return value == null ? "" : value;
    }

    /**
     * Field of PbPrivacyConfig.cfg; "" when absent.
     */
    public String readFieldFromPrivacy(String field) {
        return readConfigField("PbPrivacyConfig.cfg", field);
    }

    /**
     * True when the page id is listed in PbH5SelectConfig.cfg, the pages linked with H5 selection.
     */
    public boolean isSelectFromH5(int pageId) {
        Object config = readConfig("PbH5SelectConfig.cfg");
        if (config instanceof JSONArray) {
            for (Object id : (JSONArray) config) {
                if (id instanceof Number && ((Number) id).intValue() == pageId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Product code of the login type in PbProductConfig.cfg; "" when absent.
     */
    public String getProduct(String loginType) {
        return readConfigField("PbProductConfig.cfg", loginType);
    }

    /**
     * True when PbCloudTradeConfig.cfg has "support": true.
     */
    public boolean checkCloudTradeSupport(int requestId, int responseId) {
        Object config = readConfig("PbCloudTradeConfig.cfg");
        return config instanceof JSONObject && Boolean.TRUE.equals(((JSONObject) config).get("support"));
    }

    /**
     * Tells the host of an SDK event through a local broadcast.
     */
    public void onPbSDKItemClickWithEvent(String event, String jsonParam) {
        Intent intent = new Intent();
        intent.putExtra("event", event);
        intent.putExtra("param", jsonParam);
        PbBroadCastManager.sendLocalBroadcast(context, intent);
    }
}
