package com.galrero.pbmobile.sdk.option;

import android.os.Bundle;
import android.text.TextUtils;

import com.galrero.pbmobile.settings.address.PbAddressUtils;

/**
 * 资源相关的控制对象
 */
public class PbResManager {

    /**
     * True when the bundle's PB_RES_TYPE differs from the saved address mode.
     */
    public boolean needCopyRes(Bundle extraInfo) {
        return !TextUtils.equals(String.valueOf(extraInfo.get("PB_RES_TYPE")), PbAddressUtils.getAddressMode());
    }
}
