/*
 * Links this module to the data-binding runtime without mapping any layout itself. Both
 * getDataBinder overloads return null at the end, leaving bindings to the two mappers named in
 * collectDependencies. With tagRequired and the layout table empty, the tag checks never throw and
 * getLayoutId gives 0 for every tag. convertBrIdToString answers from InnerBrLookup's table, which
 * is built once in a static block.
 */
package com.draradex.regerakit.s1021;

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
   * Layout ids needing a tagged root view. It is empty, so get() yields 0 for every id and the
   * checks below never throw.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base-adapters mapper and the business kit's mapper, which hold the bindings this
    // module defers to.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // A tag is required only where tagRequired holds a positive count.
      if (tagRequired.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    // Nothing is mapped here, so the result is always null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Null or empty input gives no binding. This runs first so that views[0] below is safe to
      // read.
      if (views == null || views.length == 0) {
        return null;
      }
      if (tagRequired.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      if (tag == null) {
      return 0;
    }
    // A tag not in the table, which is every tag while it is empty, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 26 resolve to names. Anything else, for example -1 or 27, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 27 equals the entries below, with ids 0 to 26 contiguous and 0 being "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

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
      sKeys.put(12, "showEntranceView");
      sKeys.put(13, "showExecuteView");
      sKeys.put(14, "showGoals");
      sKeys.put(15, "showItemList");
      sKeys.put(16, "showMenuBar");
      sKeys.put(17, "showMessage");
      sKeys.put(18, "showOnOffView");
      sKeys.put(19, "showPWD");
      sKeys.put(20, "showRefresh");
      sKeys.put(21, "showValueListView");
      sKeys.put(22, "showValueView");
      sKeys.put(23, "showWarning");
      sKeys.put(24, "success");
      sKeys.put(25, "value");
      sKeys.put(26, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * An empty table, so getLayoutId never finds a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
