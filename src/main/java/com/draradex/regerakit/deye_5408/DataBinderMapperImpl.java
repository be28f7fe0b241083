/*
 * Maps data binding ids and layouts for a module that has no binding layouts of its own.
 * collectDependencies hands back the mappers of two other modules, so their layouts and binding
 * ids are resolved there. The lookups here cover only binding property names. Because the tag flag
 * table and the layout table are both empty, getLayoutId returns 0 and both getDataBinder
 * overloads return null for any input.
 */
package com.draradex.regerakit.deye_5408;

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
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 26 is not in the table and yields null.
    return BrIdLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (viewTagFlags.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the table.
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIdLookup.layoutIds.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (viewTagFlags.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Holds no entries, so get returns 0 for every layout id and the tag checks above never throw.
   */
  private static final SparseIntArray viewTagFlags = new SparseIntArray(0);

  private static class BrIdLookup {
    /**
     * Indexes 0 through 26 each map to one binding property name, with 0 used for _all.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(27);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "bean");
      brNames.put(2, "category");
      brNames.put(3, "haveUnit");
      brNames.put(4, "isLock");
      brNames.put(5, "isSend");
      brNames.put(6, "item");
      brNames.put(7, "menu");
      brNames.put(8, "message");
      brNames.put(9, "option");
      brNames.put(10, "replyMaxWidth");
      brNames.put(11, "showDivider");
      brNames.put(12, "showEntranceView");
      brNames.put(13, "showExecuteView");
      brNames.put(14, "showGoals");
      brNames.put(15, "showItemList");
      brNames.put(16, "showMenuBar");
      brNames.put(17, "showMessage");
      brNames.put(18, "showOnOffView");
      brNames.put(19, "showPWD");
      brNames.put(20, "showRefresh");
      brNames.put(21, "showValueListView");
      brNames.put(22, "showValueView");
      brNames.put(23, "showWarning");
      brNames.put(24, "success");
      brNames.put(25, "value");
      brNames.put(26, "viewModel");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
