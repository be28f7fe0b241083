/*
 * Maps data-binding variable ids to their names and answers layout lookups for this module. Real
 * binding is left to the two mappers from collectDependencies. Both the layout table and the
 * tag-required table are empty, so layout queries give 0 and getDataBinder gives null. The
 * id-to-name table in BrIds is built once, when that nested class is first used.
 */
package com.draradex.regerakit.s5412;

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
   * Never filled, so get(layoutId) returns the default 0 for every id and neither tag check ever
   * throws.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These are the other mappers the binding runtime can consult for layouts this one does not
    // resolve. The capacity of 2 matches the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for a missing key: id 27 gives "viewModel", and 28 gives null.
    return BrIds.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag and an unknown tag both give 0, meaning no layout is known.
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      // Only the first view of the array is checked for a tag.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIds {
    /**
     * Holds 28 entries keyed by ids 0 through 27, where 0 is "_all". The capacity equals the entry
     * count.
     */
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
