/*
 * Keeps an in-memory set of bound trade accounts, each keyed by login type, account type and
 * account, and compares it with the accounts currently logged in. startBindingAccount adds every
 * logged-in account to the set and then reports to the registered listener. The clear methods
 * remove one key or all of them. Methods that touch the set are synchronized on the one shared
 * instance, while the listener is read and called outside that lock.
 */
package com.galrero.uimanager.data.cloudtrade;

import com.galrero.pbmobile.register.PbRegisterManager;
import com.galrero.uimanager.data.PbJYDataManager;
import com.galrero.uimanager.data.PbUser;
import com.galrero.uimanager.data.cloudtrade.interfaces.OnBindingAccount;

import java.util.HashSet;

/**
 * 云交易账号绑定（本地记录，不连接服务器）
 */
public class PbBindAccountManager {

    private static PbBindAccountManager instance;

    /**
     * Holds keys built by key(); being a set, binding the same account twice keeps a single entry.
     */
    private final HashSet<String> boundAccounts = new HashSet<>();
    private OnBindingAccount onBindListener;

    public static synchronized PbBindAccountManager getInstance() {
        if (instance == null) {
            instance = new PbBindAccountManager();
        }
        return instance;
    }

    /**
     * Joins the parts with underscores, e.g. ("8", "0", "10086001") gives "8_0_10086001"; a null
     * part becomes the text null in the key.
     */
    private static String key(String loginType, String accountType, String account) {
        return loginType + "_" + accountType + "_" + account;
    }

    /**
     * -1 when not signed in to the cloud, 0 when every logged-in account is bound, else 1.
     */
    public synchronized int getBindStatus() {
        // A visitor without a cloud token gets -1 before any account is checked.
        if (PbRegisterManager.getInstance().isVisitorWithoutToken()) {
            return -1;
        }
        // Returns 1 at the first logged-in account whose key is not in the set.
        for (PbUser user : PbJYDataManager.getInstance().getAlreadyLoginUserArray()) {
            if (!boundAccounts.contains(key(user.getLoginType(), user.getAccountType(), user.getAccount()))) {
                return 1;
            }
        }
        // Reached only when every logged-in account is bound, or none is logged in; an empty set
        // still counts as unbound, so with no accounts and nothing bound the result is 1, not 0.
        return boundAccounts.isEmpty() ? 1 : 0;
    }

    public void setOnBindListener(OnBindingAccount listener) {
        onBindListener = listener;
    }

    /**
     * Binds the logged-in accounts and tells the listener; with none logged in it reports an error.
     */
    public void startBindingAccount() {
        // Counts logged-in users, not new keys, so binding accounts that are already bound still
        // reports completion.
        int bound = 0;
        synchronized (this) {
            for (PbUser user : PbJYDataManager.getInstance().getAlreadyLoginUserArray()) {
                boundAccounts.add(key(user.getLoginType(), user.getAccountType(), user.getAccount()));
                bound++;
            }
        }
        // The set is updated even without a listener; only the callback is skipped.
        if (onBindListener == null) {
            return;
        }
        if (bound > 0) {
            onBindListener.onBindingComplete();
        } else {
            onBindListener.onBindingError("没有已登录的交易账号", true);
        }
    }

    public synchronized void clearBasicUserInfo(String loginType, String accountType, String account) {
        boundAccounts.remove(key(loginType, accountType, account));
    }

    public synchronized void clearBindUserInfo() {
        boundAccounts.clear();
    }
}
