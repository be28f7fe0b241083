/*
 * Maps data-binding layout tags and binding ids for this module, which has no layouts of its own.
 * The tag-required table and the tag-to-layout map are both empty, so both getDataBinder variants
 * return null and getLayoutId returns 0. collectDependencies names the two other mappers. BrNames
 * turns binding ids 0 to 34 into property names.
 */
package com.draradex.regerakit.aux2a02;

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
   * Empty table, so get returns 0 for any layout id and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> dataBinderMapperList = new ArrayList<DataBinderMapper>(2);
    dataBinderMapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinderMapperList.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return dataBinderMapperList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] read below, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 34 gives "viewModel" and 35 gives
    // null.
    String localVal = BrNames.sKeys.get(localId);
    return localVal;
  }

  private static class BrNames {
    /**
     * Capacity 35 fits the keys 0 to 34 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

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
      sKeys.put(17, "showMenuBar");
      sKeys.put(18, "showMessage");
      sKeys.put(19, "showOnOffView");
      sKeys.put(20, "showPWD");
      sKeys.put(21, "showRefresh");
      sKeys.put(22, "showSN");
      sKeys.put(23, "showSpinner");
      sKeys.put(24, "showSwitch");
      sKeys.put(25, "showTrigger");
      sKeys.put(26, "showUnit");
      sKeys.put(27, "showValue");
      sKeys.put(28, "showValueList");
      sKeys.put(29, "showValueListView");
      sKeys.put(30, "showValueView");
      sKeys.put(31, "showWarning");
      sKeys.put(32, "success");
      sKeys.put(33, "value");
      sKeys.put(34, "viewModel");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
