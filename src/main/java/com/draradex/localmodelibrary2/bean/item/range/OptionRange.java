/*
 * Maps integer register values to shown text and parcels them as the kind tag, a count, then key
 * and text pairs.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.util.SparseArray;

/** The options of a choice item: register value → shown text. */
public class OptionRange extends Range {

    private final SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    /**
     * Starts after Range's creator has read the tag; a key repeated in the parcel keeps its last
     * text.
     */
    OptionRange(Parcel source) {
        int size = source.readInt();
        options = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            options.put(source.readInt(), source.readString());
        }
    }

    public SparseArray<String> getOptions() {
        return options;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(KIND_OPTION);
        dest.writeInt(options.size());
        // Index order in a SparseArray is ascending key order, so the pairs are written sorted by
        // key.
        for (int i = 0; i < options.size(); i++) {
            dest.writeInt(options.keyAt(i));
            dest.writeString(options.valueAt(i));
        }
    }
}
