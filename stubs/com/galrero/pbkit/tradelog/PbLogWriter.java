package com.galrero.pbkit.tradelog;

import com.galrero.commutils.fileutils.PbLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's trade log writer: keeps the trade log lines in memory and logs each.
 */
public class PbLogWriter {

    private static PbLogWriter instance;

    private final List<String> lines = new ArrayList<>();

    public static synchronized PbLogWriter getInstance() {
        if (instance == null) {
            instance = new PbLogWriter();
        }
        return instance;
    }

    public synchronized void addLog(String line) {
        lines.add(line);
        PbLog.d("PbTradeLog", line);
    }
}
