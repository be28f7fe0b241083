/*
 * Data binding mapper for this module. It lists the base-adapter and business-kit mappers as
 * dependencies and turns binding property IDs into names. No layouts are registered locally, so
 * both getDataBinder overloads return null and getLayoutId returns 0 whatever it is given.
 */
package com.draradex.regerakit.s1e0b.pro;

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
   * Has no entries, so get returns 0 for every layout ID and the tag checks guarded by
   * localizedLayoutId > 0 are skipped.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity two, one slot per mapper added.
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
    // Returns before views[0] is read, covering both a null and a zero-length array.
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
    // A null tag yields 0 directly.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any tag also ends as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown IDs give null from SparseArray.get. For example, 35 yields "viewModel", 17 yields
    // "showLog" and 36 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 36 matches the entries, IDs 0 through 35, with names in sorted order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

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
      sKeys.put(17, "showLog");
      sKeys.put(18, "showMenuBar");
      sKeys.put(19, "showMessage");
      sKeys.put(20, "showOnOffView");
      sKeys.put(21, "showPWD");
      sKeys.put(22, "showRefresh");
      sKeys.put(23, "showSN");
      sKeys.put(24, "showSpinner");
      sKeys.put(25, "showSwitch");
      sKeys.put(26, "showTrigger");
      sKeys.put(27, "showUnit");
      sKeys.put(28, "showValue");
      sKeys.put(29, "showValueList");
      sKeys.put(30, "showValueListView");
      sKeys.put(31, "showValueView");
      sKeys.put(32, "showWarning");
      sKeys.put(33, "success");
      sKeys.put(34, "value");
      sKeys.put(35, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
