package com.galrero.pbkit.ytz;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's cloud-notice service, which the launch-message managers ask. It
 * answers from the messages it holds (the example or a test puts them in), and nothing when it
 * holds none.
 */
public class PbYTZNoticeService {

    public static final String KIND_MSG = "msg";
    public static final String KIND_FORCE_MSG = "force";
    public static final String KIND_WEB = "web";

    private static PbYTZNoticeService instance;

    private final Map<String, String> messages = new HashMap<>();

    public static synchronized PbYTZNoticeService getInstance() {
        if (instance == null) {
            instance = new PbYTZNoticeService();
        }
        return instance;
    }

    public synchronized void putMessage(String kind, boolean customUser, String content) {
        messages.put(kind + (customUser ? ":custom" : ":visitor"), content);
    }

    /**
     * The launch message of that kind for a custom or visitor user, or null.
     */
    public synchronized String queryLaunchMessage(String kind, boolean customUser) {
        return messages.get(kind + (customUser ? ":custom" : ":visitor"));
    }
}
