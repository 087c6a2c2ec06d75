/*
 * Lazily creates one single-thread executor shared by all callers, so submitted tasks run one at a
 * time in the order they were submitted.
 */
package com.galrero.uimanager.data.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共线程池：一个共享的执行器，任务按提交顺序执行
 */
public class PbPublicExecutorServices {

    private static ExecutorService pubService;

    public static synchronized ExecutorService getPubService() {
        if (pubService == null) {
            pubService = Executors.newSingleThreadExecutor();
        }
        return pubService;
    }
}
