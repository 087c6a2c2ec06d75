package com.galrero.uimanager.data.tools;

import com.galrero.commutils.strbuf.PbSTD;

/**
 * 数据工具
 */
public class PbDataTools {

    /**
     * Compares dotted versions part by part as numbers: &gt;0 when a is newer, 0 when equal, &lt;0
     * when older. An empty (or null) version is the lowest; a missing part counts as 0.
     */
    public static int versionCompare(String a, String b) {
        boolean aEmpty = a == null || a.isEmpty();
        boolean bEmpty = b == null || b.isEmpty();
        if (aEmpty || bEmpty) {
            return (aEmpty ? 0 : 1) - (bEmpty ? 0 : 1);
        }
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int diff = Integer.compare(i < aParts.length ? PbSTD.StringToInt(aParts[i]) : 0,
                    i < bParts.length ? PbSTD.StringToInt(bParts[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
