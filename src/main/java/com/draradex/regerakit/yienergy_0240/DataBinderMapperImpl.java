/*
 * Provides the data-binding mapper for this module, which registers no layouts of its own. Both
 * getDataBinder overloads run a tag check and then return null, and getLayoutId gives 0 for every
 * name. collectDependencies hands over the mappers of the AndroidX base adapters and the business
 * kit. convertBrIdToString reads a fixed table of 28 binding variable names.
 */
package com.draradex.regerakit.yienergy_0240;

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
   * This is empty, so get(layoutId) returns its default of 0 and neither tag check can throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(final int id) {
    // SparseArray.get returns null for any id outside 0 to 27.
    return BrNames.namesById.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(final String category) {
    // A null name gets 0, the same answer as an unknown one.
    if (category == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByName.get(category);
    // Unboxing a missing value would throw, so a miss maps to 0. With the map empty, any category
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    // Null or empty input returns early, before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  private static class BrNames {
    /**
     * The index is the binding id. 0 is _all, and ids 1 to 27 follow the variable names in
     * alphabetical order.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(28);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "bean");
      namesById.put(2, "category");
      namesById.put(3, "haveUnit");
      namesById.put(4, "isLock");
      namesById.put(5, "isSend");
      namesById.put(6, "item");
      namesById.put(7, "menu");
      namesById.put(8, "message");
      namesById.put(9, "option");
      namesById.put(10, "replyMaxWidth");
      namesById.put(11, "showDivider");
      namesById.put(12, "showEntranceView");
      namesById.put(13, "showExecuteView");
      namesById.put(14, "showGoals");
      namesById.put(15, "showItemList");
      namesById.put(16, "showMenuBar");
      namesById.put(17, "showMessage");
      namesById.put(18, "showOnOffView");
      namesById.put(19, "showPWD");
      namesById.put(20, "showRefresh");
      namesById.put(21, "showSN");
      namesById.put(22, "showValueListView");
      namesById.put(23, "showValueView");
      namesById.put(24, "showWarning");
      namesById.put(25, "success");
      namesById.put(26, "value");
      namesById.put(27, "viewModel");
    }
  }

  private static class LayoutIds {
    /**
     * This is empty, so getLayoutId never finds a name.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }
}
