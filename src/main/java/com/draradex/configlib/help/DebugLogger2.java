/*
 * Keeps an in-memory, size-capped list of debug log entries behind a lazily created singleton.
 * Nothing is recorded until setEnabled(true). log and debug stamp each entry with the current time
 * and its list position, fill in defaults for empty text or type, and by default drop an entry
 * that repeats the previous entry's type and content. getLogs returns the live list itself, so
 * callers see later additions and clears.
 */
package com.draradex.configlib.help;

import android.text.TextUtils;

import com.draradex.configlib.bean.ConfigParam;
import com.draradex.regerakit.entity.DebugLogItem;
import com.draradex.configlib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugLogger2 {

    private static volatile DebugLogger2 instance;

    private DebugLogger2() {

    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    public static DebugLogger2 getInstance() {
        if (instance == null) {
            synchronized (DebugLogger2.class) {
                if (instance == null) {
                    instance = new DebugLogger2();
                }
            }
        }
        return instance;
    }

    private List<DebugLogItem> logs = new ArrayList<>();

    private boolean enabled = false;

    private int maxSize = 1000;

    private ConfigParam config;

    public void clearLogs() {
        if (logs == null) {
            logs = new ArrayList<>();
        }
        logs.clear();
    }

    public List<DebugLogItem> getLogs() {
        if (logs == null) {
            logs = new ArrayList<>();
        }
        return logs;
    }

    public void addLogItem(DebugLogItem item) {
        if (isEnabled()) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            // 超出上限时清空日志
            if (logs.size() > maxSize) {
                // Unlike log and debug, which drop only the oldest entry, this empties the whole
                // list once it holds more than maxSize items. With 1000, the 1002nd add first
                // clears 1001 entries.
                clearLogs();
            }
            // A null item is not stored, but it can still trigger the clearing above.
            if (item != null) {
                logs.add(item);
            }
        }
    }

    public void log(String simpleContent) {
        log(simpleContent, "AP");
    }

    public void log(String simpleContent, String type) {
        log(simpleContent, type, true);
    }

    /**
     * needSkip is true when called through the shorter overloads; pass false to keep consecutive
     * duplicates.
     */
    public void log(String simpleContent, String type, boolean needSkip) {
        if (!isEnabled()) {
            return;
        }
        if (logs == null) {
            logs = new ArrayList<>();
        }
        if (TextUtils.isEmpty(simpleContent)) {
            simpleContent = "--";
        }
        if (TextUtils.isEmpty(type)) {
            type = "AP";
        }

        // Trimming happens before the add, so with maxSize 1000 the list peaks at 1001 entries.
        if (logs.size() > maxSize) {
            // 超出上限时移除最早的一条
            logs.remove(0);
        }
        String nowTime = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
        if (needSkip && logs.size() > 0) {
            // 跳过与上一条类型和内容都相同的日志
            DebugLogItem lastItem = logs.get(logs.size() - 1);
            if (type.equals(lastItem.getType())
                    && simpleContent.equals(lastItem.getContent())) {
                return;
            }
        }
        // The index is the list size at insertion time. The final false marks a log entry, where
        // debug passes true.
        DebugLogItem item = new DebugLogItem(logs.size(), nowTime, simpleContent, type, false);
        logs.add(item);
    }

    public void debug(String simpleContent) {
        debug(simpleContent, "AP");
    }

    public void debug(String simpleContent, String type) {
        debug(simpleContent, type, true);
    }

    /**
     * Mirrors log step for step, except that it guards the last-entry lookup with a try and passes
     * true as the item's final argument.
     */
    public void debug(String simpleContent, String type, boolean needSkip) {
        if (isEnabled()) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            if (TextUtils.isEmpty(simpleContent)) {
                simpleContent = "--";
            }
            if (TextUtils.isEmpty(type)) {
                type = "AP";
            }
            if (logs.size() > maxSize) {
                // 超出上限时移除最早的一条
                logs.remove(0);
            }
            String nowTime = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
            if (needSkip
                    && logs.size() > 0) {
                // 跳过与上一条类型和内容都相同的日志
                DebugLogItem lastItem = null;
                try {
                    lastItem = logs.get(logs.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (lastItem != null
                        && type.equals(lastItem.getType())
                        && simpleContent.equals(lastItem.getContent())) {
                    return;
                }
            }
            DebugLogItem item = new DebugLogItem(logs.size(), nowTime, simpleContent, type, true);
            logs.add(item);
        }
    }

    public void debug(String simpleContent, boolean needSkip) {
        debug(simpleContent, "AP", needSkip);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxSize(int maxSize) {
        // Values under 10 fall back to 1000: setMaxSize(5) stores 1000, and setMaxSize(10) stores
        // 10.
        if (maxSize < 10) {
            maxSize = 1000;
        }
        this.maxSize = maxSize;
    }
}
