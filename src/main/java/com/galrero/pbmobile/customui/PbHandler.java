package com.galrero.pbmobile.customui;

/**
 * 页面ID判断
 */
public class PbHandler {

    /**
     * True for trade pages: the 802xxx and 902xxx blocks of PbUIPageDef.
     */
    public static boolean isJYPage(int pageId) {
        int block = pageId / 1000;
        return block == 802 || block == 902;
    }
}
