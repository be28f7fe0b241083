/*
 * Maps data-binding ids for a module with no bound layouts of its own. Its layout and tag tables
 * are empty, so both getDataBinder overloads return null and getLayoutId returns 0 for every
 * input. collectDependencies names the two other mappers this one relies on. convertBrIdToString
 * is the only method that returns real data, turning a binding variable index into its name.
 */
package com.draradex.regerakit.s1199;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // This module declares no bound layouts, so the lookup stays empty.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  /**
   * Builds a new two-element list on each call, with the androidx base-adapters mapper first and
   * the business-kit mapper second.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Bounds-checked index into the 35 names of InnerBrLookup: 0 gives "_all" and 34 gives
   * "viewModel", while -1 or 35 leave localVal null.
   */
  public String convertBrIdToString(int localId) {
    String localVal = null;
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      localVal = InnerBrLookup.sKeys[localId];
    }

    return localVal;
  }

  /**
   * SparseIntArray.get returns 0 for an absent key, so the tag check never fires here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * A null tag returns 0 before the map is touched, and any other tag also gives 0.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views != null && views.length != 0) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{"_all", "bean", "category", "haveUnit", "isLock", "isSend", "item", "menu", "message", "option", "replyMaxWidth", "showDivider", "showEntrance", "showEntranceView", "showExecuteView", "showGoals", "showItemList", "showMenuBar", "showMessage", "showOnOffView", "showPWD", "showRefresh", "showSN", "showSpinner", "showSwitch", "showTrigger", "showUnit", "showValue", "showValueList", "showValueListView", "showValueView", "showWarning", "success", "value", "viewModel"};

    private InnerBrLookup() {
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);

    private InnerLayoutIdLookup() {
    }
  }
}
