/*
 * Data binding mapper for the s1035 module that owns no layouts of its own. Both getDataBinder
 * overloads return null, and getLayoutId returns 0 for every tag. Layout bindings are left to the
 * two mappers listed in collectDependencies. The class also turns binding property ids into names
 * through the BrIdMap table.
 */
package com.draradex.regerakit.s1035;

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
   * Layout ids whose root view must carry a tag. The table is created empty, and
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray tagRequiredIds;

  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  /**
   * Adds the base adapters library mapper and the business kit mapper, which cover the layouts
   * this module does not map.
   */
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the empty table this is 0 for any layoutId, so the tag check is passed over and null is
    // returned.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null && true) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null && true) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so a non-null tag also yields 0.
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 27: 27 gives viewModel and 28 gives null.
    String tmpVal = BrIdMap.names.get(localId);
    return tmpVal;
  }

  private static class BrIdMap {
    /**
     * Ids 0 to 27 follow the alphabetical order of the names with _all at 0, and capacity 28
     * equals the entry count. The numbers are local to this module: in s1067, id 12 is
     * showEntrance rather than showEntranceView.
     */
    static final SparseArray<String> names = new SparseArray<String>(28);

    static {
      names.put(0, "_all");
      names.put(1, "bean");
      names.put(2, "category");
      names.put(3, "haveUnit");
      names.put(4, "isLock");
      names.put(5, "isSend");
      names.put(6, "item");
      names.put(7, "menu");
      names.put(8, "message");
      names.put(9, "option");
      names.put(10, "replyMaxWidth");
      names.put(11, "showDivider");
      names.put(12, "showEntranceView");
      names.put(13, "showExecuteView");
      names.put(14, "showGoals");
      names.put(15, "showItemList");
      names.put(16, "showMenuBar");
      names.put(17, "showMessage");
      names.put(18, "showOnOffView");
      names.put(19, "showPWD");
      names.put(20, "showRefresh");
      names.put(21, "showSN");
      names.put(22, "showValueListView");
      names.put(23, "showValueView");
      names.put(24, "showWarning");
      names.put(25, "success");
      names.put(26, "value");
      names.put(27, "viewModel");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);

    static {
    }
  }
}
