package com.galrero.pbkit.utils;

/**
 * Stand-in for the maker's security helpers.
 */
public class PbSecurityUtils {

    /**
     * The account with its middle third masked, e.g. "12345678" gives "12****78".
     */
    public static String secrityAccount(String account) {
        if (account == null) {
            return "";
        }
        int keep = account.length() / 3;
        StringBuilder masked = new StringBuilder(account.substring(0, keep));
        for (int i = keep; i < account.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(account.substring(account.length() - keep)).toString();
    }
}
