/*
 * Answers the data binding framework's lookups for this module. Binding ids map to names through a
 * fixed table, while the layout tables are empty, so layout lookups give 0 and binder requests
 * give null, leaving real binders to the two mappers returned by collectDependencies.
 */
package com.draradex.regerakit.sc701;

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
   * A positive value would require a tagged root view; the table is empty, so get returns 0 for
   * any id.
   */
  private static final SparseIntArray tagRequiredIds;

  public DataBinderMapperImpl() {
  }

  /**
   * New list on each call: the base adapters mapper first, then the business kit mapper.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Checks only views[0], and only for a non-null, non-empty array; with no flags set it returns
   * null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views != null && views.length != 0) {
      if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
        String errorMessage = "view must have a tag";
        throw new RuntimeException(errorMessage);
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The flag test short-circuits, so getTag is not called while the flag is 0.
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      String errorMessage = "view must have a tag";
      throw new RuntimeException(errorMessage);
    } else {
      return null;
    }
  }

  /**
   * A null tag or a missing key gives 0; the ternary stops a null Integer from being unboxed.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    } else {
      Integer tmpVal = LayoutIds.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }
  }

  /**
   * Absent ids give null: 34 yields viewModel, 35 yields null.
   */
  public String convertBrIdToString(int id) {
    String tmpVal = BindingNames.bindingNames.get(id);
    return tmpVal;
  }

  static {
    // Capacity 0; nothing is added anywhere, so the table stays empty.
    tagRequiredIds = new SparseIntArray(0);
  }

  /**
   * Loaded on the first convertBrIdToString call; capacity 35 matches keys 0 to 34.
   */
  private static class BindingNames {
    static final SparseArray<String> bindingNames = new SparseArray(35);

    static {
      bindingNames.put(0, "_all");
      bindingNames.put(1, "bean");
      bindingNames.put(2, "category");
      bindingNames.put(3, "haveUnit");
      bindingNames.put(4, "isLock");
      bindingNames.put(5, "isSend");
      bindingNames.put(6, "item");
      bindingNames.put(7, "menu");
      bindingNames.put(8, "message");
      bindingNames.put(9, "option");
      bindingNames.put(10, "replyMaxWidth");
      bindingNames.put(11, "showDivider");
      bindingNames.put(12, "showEntrance");
      bindingNames.put(13, "showEntranceView");
      bindingNames.put(14, "showExecuteView");
      bindingNames.put(15, "showGoals");
      bindingNames.put(16, "showItemList");
      bindingNames.put(17, "showMenuBar");
      bindingNames.put(18, "showMessage");
      bindingNames.put(19, "showOnOffView");
      bindingNames.put(20, "showPWD");
      bindingNames.put(21, "showRefresh");
      bindingNames.put(22, "showSN");
      bindingNames.put(23, "showSpinner");
      bindingNames.put(24, "showSwitch");
      bindingNames.put(25, "showTrigger");
      bindingNames.put(26, "showUnit");
      bindingNames.put(27, "showValue");
      bindingNames.put(28, "showValueList");
      bindingNames.put(29, "showValueListView");
      bindingNames.put(30, "showValueView");
      bindingNames.put(31, "showWarning");
      bindingNames.put(32, "success");
      bindingNames.put(33, "value");
      bindingNames.put(34, "viewModel");
    }
  }

  private static class LayoutIds {
    /**
     * Empty, so every non-null tag maps to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap(0);
  }
}
