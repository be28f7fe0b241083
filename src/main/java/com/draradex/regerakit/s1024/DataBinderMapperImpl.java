/*
 * Serves data binding lookups for this package but registers no layouts of its own. getDataBinder
 * and getLayoutId search empty tables and return null or 0. convertBrIdToString resolves property
 * ids through the 27-entry idToName table. collectDependencies returns two more mappers, base
 * adapters and the business kit, which the binding framework can consult for layouts this one
 * lacks.
 */
package com.draradex.regerakit.s1024;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static class LayoutIds {
        /**
         * Maps layout names to layout ids. It starts empty and nothing here adds to it, so every
         * lookup misses.
         */
        static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(0);
    }
    // Binding property ids mapped to their property names
    private static final SparseArray<String> idToName = new SparseArray<String>(27);
            static {
                // Ids run from 0x0 to 0x1a with names in alphabetical order, so
                // convertBrIdToString(0x1a) returns "viewModel".
                idToName.put(0x0, "_all");
                idToName.put(0x1, "bean");
                idToName.put(0x2, "category");
                idToName.put(0x3, "haveUnit");
                idToName.put(0x4, "isLock");
                idToName.put(0x5, "isSend");
                idToName.put(0x6, "item");
                idToName.put(0x7, "menu");
                idToName.put(0x8, "message");
                idToName.put(0x9, "option");
                idToName.put(0xa, "replyMaxWidth");
                idToName.put(0xb, "showDivider");
                idToName.put(0xc, "showEntranceView");
                idToName.put(0xd, "showExecuteView");
                idToName.put(0xe, "showGoals");
                idToName.put(0xf, "showItemList");
                idToName.put(0x10, "showMenuBar");
                idToName.put(0x11, "showMessage");
                idToName.put(0x12, "showOnOffView");
                idToName.put(0x13, "showPWD");
                idToName.put(0x14, "showRefresh");
                idToName.put(0x15, "showValueListView");
                idToName.put(0x16, "showValueView");
                idToName.put(0x17, "showWarning");
                idToName.put(0x18, "success");
                idToName.put(0x19, "value");
                idToName.put(0x1a, "viewModel");
            }
    /**
     * Lists layouts whose root view must carry a tag. It is empty, so get returns the default 0
     * for any id and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component,
        View view,
        int layoutId) {
        if(tagRequiredIds.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // This mapper owns no layout, so null reports that it built no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component,
        View[] views,
        int layoutId) {
        // Returns before views[0] is read, so a null or empty array cannot throw an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        if(tagRequiredIds.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is read; 0 also marks an unknown tag.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIds.nameToLayoutId.get(tag);
        // A miss gives null, which becomes 0 here, so every tag yields 0 while the map is empty.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0x0 to 0x1a, such as 0x1b, so callers
        // may receive null.
        String tmpVal = idToName.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper goes first, then the business kit mapper; the capacity of 2
        // fits both.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
        return result;
    }
}
