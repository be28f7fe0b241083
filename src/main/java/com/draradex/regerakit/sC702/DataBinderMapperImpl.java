/*
 * Data binding mapper with no layouts of its own. The tag and layout tables are empty, so binder
 * creation always returns null and every tag maps to 0. What remains is the id-to-name table.
 * Actual bindings come from the base-adapter and business-kit mappers that collectDependencies
 * lists.
 */
package com.draradex.regerakit.sC702;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Layout ids whose root view would need a tag; nothing is put in it, so every lookup reads the
   * default 0.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdNames {
    /**
     * Binding ids 0 to 34 with no gaps and capacity 35; this set adds entries such as showEntrance
     * at 12, which shifts later ids, so showValueListView is 29 here.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(35);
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
        brIdNames.put(12, "showEntrance");
        brIdNames.put(13, "showEntranceView");
        brIdNames.put(14, "showExecuteView");
        brIdNames.put(15, "showGoals");
        brIdNames.put(16, "showItemList");
        brIdNames.put(17, "showMenuBar");
        brIdNames.put(18, "showMessage");
        brIdNames.put(19, "showOnOffView");
        brIdNames.put(20, "showPWD");
        brIdNames.put(21, "showRefresh");
        brIdNames.put(22, "showSN");
        brIdNames.put(23, "showSpinner");
        brIdNames.put(24, "showSwitch");
        brIdNames.put(25, "showTrigger");
        brIdNames.put(26, "showUnit");
        brIdNames.put(27, "showValue");
        brIdNames.put(28, "showValueList");
        brIdNames.put(29, "showValueListView");
        brIdNames.put(30, "showValueView");
        brIdNames.put(31, "showWarning");
        brIdNames.put(32, "success");
        brIdNames.put(33, "value");
        brIdNames.put(34, "viewModel");
    }
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so this branch is never taken and null comes
    // back for every layout id.
    if(tagRequiredIds.get(layoutId) > 0) {
        if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }


  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
        // Null gives 0 directly; any other tag also gives 0 because layoutIds has no entries.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
        // For example, 34 returns viewModel while 35 returns null, since SparseArray.get gives
        // null for an unknown id.
        String tmpVal = BrIdNames.brIdNames.get(id);
        return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new two-element list with fresh mapper instances, the base-adapter mapper
    // first.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

}
