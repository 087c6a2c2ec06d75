package com.galrero.h5browser.engine.impl;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the maker's H5 browser library: reads an H5 jump url into a bundle.
 */
public class PbH5Utils {

    /**
     * Puts each query parameter into the bundle: pageId as an int, the rest as strings. A pageId
     * that is not a number throws, so the caller drops the url.
     */
    public static void parseUrl(String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("pageId".equals(name)) {
                bundle.putInt(name, Integer.parseInt(value.trim()));
            } else {
                bundle.putString(name, value);
            }
        }
    }
}
