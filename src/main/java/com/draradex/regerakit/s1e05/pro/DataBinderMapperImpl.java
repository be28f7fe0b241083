/*
 * Data binding mapper for this module. It lists the base-adapter and business-kit mappers as
 * dependencies and maps binding property IDs to names. Its own layout tables are empty, so both
 * getDataBinder overloads return null and getLayoutId returns 0 for every input. Only
 * convertBrIdToString returns stored data.
 */
package com.draradex.regerakit.s1e05.pro;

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
    
    /**
     * Empty, so get yields the default 0 for any layout ID and the localizedLayoutId > 0 branches
     * below are not entered.
     */
    private  static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for exactly the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] is never read from a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        // The map has no entries, so tmpVal is null and the result is 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an ID not in the table. For example, 34 gives
        // "viewModel" and 35 gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
    
    private static class InnerBrLookup {
        /**
         * Initial capacity 35 equals the number of entries, IDs 0 to 34. Names are in sorted
         * order, with _all at 0.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(35);
        
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "bean");
            sKeys.put(2, "category");
            sKeys.put(3, "haveUnit");
            sKeys.put(4, "isLock");
            sKeys.put(5, "isSend");
            sKeys.put(6, "item");
            sKeys.put(7, "menu");
            sKeys.put(8, "message");
            sKeys.put(9, "option");
            sKeys.put(10, "replyMaxWidth");
            sKeys.put(11, "showDivider");
            sKeys.put(12, "showEntrance");
            sKeys.put(13, "showEntranceView");
            sKeys.put(14, "showExecuteView");
            sKeys.put(15, "showGoals");
            sKeys.put(16, "showItemList");
            sKeys.put(17, "showMenuBar");
            sKeys.put(18, "showMessage");
            sKeys.put(19, "showOnOffView");
            sKeys.put(20, "showPWD");
            sKeys.put(21, "showRefresh");
            sKeys.put(22, "showSN");
            sKeys.put(23, "showSpinner");
            sKeys.put(24, "showSwitch");
            sKeys.put(25, "showTrigger");
            sKeys.put(26, "showUnit");
            sKeys.put(27, "showValue");
            sKeys.put(28, "showValueList");
            sKeys.put(29, "showValueListView");
            sKeys.put(30, "showValueView");
            sKeys.put(31, "showWarning");
            sKeys.put(32, "success");
            sKeys.put(33, "value");
            sKeys.put(34, "viewModel");
        }
    }
    
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
