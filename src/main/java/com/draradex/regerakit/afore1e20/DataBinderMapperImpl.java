/*
 * Answers data binding lookups from static tables. layoutIdLookup and layoutIds are empty, so
 * binder and layout queries yield null or 0, while brIdNames turns ids 0 to 27 into property
 * names. collectDependencies adds two further mapper instances.
 */
package com.draradex.regerakit.afore1e20;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module; binders of its dependencies are collected separately.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity 0 and never filled, so get returns the default 0 for every layout id.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, sized for its two entries; they are returned in the order
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the empty lookup this test is false for any id, so the tag check is skipped and null is
    // returned.
    if(layoutIdLookup.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Handling null and empty arrays first keeps views[0] below from throwing an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdLookup.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // layoutIds is empty, so any non-null tag also gives 0.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids with no entry, so ids outside 0 to 27 give null; for
    // example, 26 gives "value".
    String tmpVal = BrIdHolder.brIdNames.get(id);
    return tmpVal;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * As a nested class, its table is built only when convertBrIdToString first touches BrIdHolder.
   */
  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<String>(28);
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
      brIdNames.put(21, "showSN");
      brIdNames.put(22, "showValueListView");
      brIdNames.put(23, "showValueView");
      brIdNames.put(24, "showWarning");
      brIdNames.put(25, "success");
      brIdNames.put(26, "value");
      brIdNames.put(27, "viewModel");
    }
  }
}
