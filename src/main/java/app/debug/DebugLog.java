/*
 * A single shared instance keeps an in-memory list of debugging items. Before each add, if the
 * list holds more than maxSize entries, the whole list is cleared rather than trimmed. Notes and
 * errors both record their list index, the current time and the text, with a flag that marks
 * errors. The null checks recreate the list on demand.
 */
package app.debug;

import util.ConvertUtils;
import util.ValidationUtils;

import com.draradex.localmodelibrary.bean.DebuggingItem;

import java.util.ArrayList;
import java.util.List;


public class DebugLog {
    private static DebugLog self = new DebugLog();
    private List<DebuggingItem> items = new ArrayList<>();
    private int maxSize = 1000;

    private DebugLog() {
    }

    public static DebugLog getInstance() {
        return self;
    }

    public void clear() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
    }

    public List<DebuggingItem> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public void add(DebuggingItem debuggingItem) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // The test is strictly greater, so the list can reach maxSize + 1 entries before the next
        // add empties it.
        if (this.items.size() > this.maxSize) {
            clear();
        }
        if (debuggingItem != null) {
            this.items.add(debuggingItem);
        }
    }

    public void addNote(String str) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (ValidationUtils.isEmptyString(str)) {
            str = "--";
        }
        if (this.items.size() > this.maxSize) {
            clear();
        }
        // The index is the size before adding, so numbering starts again at 0 after a clear.
        this.items.add(new DebuggingItem(this.items.size(), ConvertUtils.currentDateTime(), str, false));
    }

    public void addError(String str) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (ValidationUtils.isEmptyString(str)) {
            str = "--";
        }
        if (this.items.size() > this.maxSize) {
            clear();
        }
        this.items.add(new DebuggingItem(this.items.size(), ConvertUtils.currentDateTime(), str, true));
    }

    /**
     * Values below 10 fall back to 1000, so setMaxSize(5) leaves 1000.
     */
    public void setMaxSize(int i) {
        if (i < 10) {
            i = 1000;
        }
        this.maxSize = i;
    }
}
