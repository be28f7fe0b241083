/*
 * Data binding mapper that creates no bindings itself. With empty layout and tag tables, its real
 * work is naming binding ids. Layout resolution is left to the two mappers that
 * collectDependencies returns, which the data binding framework also queries.
 */
package com.draradex.regerakit.sC503;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Layout ids that would require a tagged root view; it stays empty, so get returns 0 for any id.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdNames {
    /**
     * Binding ids 0 to 26 with no gaps, sized 27 to match; this table has no showSN entry, so
     * showValueListView is 21 here.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(27);
    static {
        brIdNames.put(0, "_all");
        brIdNames.put(1, "bean");
        brIdNames.put(2, "category");
        brIdNames.put(3, "haveUnit");
        brIdNames.put(4, "isLock");
        brIdNames.put(5, "isSend");
        brIdNames.put(6, "item");
        brIdNames.put(7, "menu");
        brIdNames.put(8, "message");
        brIdNames.put(9, "option");
        brIdNames.put(10, "replyMaxWidth");
        brIdNames.put(11, "showDivider");
        brIdNames.put(12, "showEntranceView");
        brIdNames.put(13, "showExecuteView");
        brIdNames.put(14, "showGoals");
        brIdNames.put(15, "showItemList");
        brIdNames.put(16, "showMenuBar");
        brIdNames.put(17, "showMessage");
        brIdNames.put(18, "showOnOffView");
        brIdNames.put(19, "showPWD");
        brIdNames.put(20, "showRefresh");
        brIdNames.put(21, "showValueListView");
        brIdNames.put(22, "showValueView");
        brIdNames.put(23, "showWarning");
        brIdNames.put(24, "success");
        brIdNames.put(25, "value");
        brIdNames.put(26, "viewModel");
    }
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // An absent key reads as 0, so the tag check is skipped and every layout id yields null.
    if(tagRequiredIds.get(layoutId) > 0) {
        if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }


  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Returns early on a null or empty array so that views[0] is never read out of range.
    if(views == null || views.length == 0) {
          return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
        // With layoutIds empty, both a null tag and any other tag resolve to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
        // For example, 26 returns viewModel and 27 returns null, because SparseArray.get gives
        // null for a missing key.
        String tmpVal = BrIdNames.brIdNames.get(id);
        return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list with new mapper instances on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

}
