/*
 * Answers data-binding lookups for this module, which registers no layouts of its own: both lookup
 * tables are empty, so getLayoutId always yields 0 and both getDataBinder overloads always return
 * null. Binding work is left to the two mappers returned by collectDependencies, while
 * convertBrIdToString turns numeric binding ids into names from a fixed table.
 */
package com.draradex.regerakit.afore1e24;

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
   * Per-layout count used by the tag check; it stays empty, so get returns the default 0 for every
   * id.
   */
  private static final SparseIntArray emptyTagCounts;
  private static class LayoutIds {
    /**
     * Created with capacity 0 and never filled, so every tag lookup misses.
     */
    static final HashMap<String, Integer> nameToLayoutId = new HashMap<>(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 27; for example, 28 gives null.
    return BrIdNames.idToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
    // With emptyTagCounts empty, id 5 gives 0, the check is skipped and null is returned.
    if (emptyTagCounts.get(localizedLayoutId) > 0) {
      if (view.getTag() == null) {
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
    Integer tmpVal = LayoutIds.nameToLayoutId.get(tag);
    // An unknown tag maps to 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
    // Returns before views[0] is read, which would throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    if (emptyTagCounts.get(localizedLayoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
    private static class BrIdNames {
        /**
         * Capacity 28 fits ids 0 to 27 exactly.
         */
        static final SparseArray<String> idToName = new SparseArray<>(28);

        static {
            idToName.put(0, "_all");
            idToName.put(1, "bean");
            idToName.put(2, "category");
            idToName.put(3, "haveUnit");
            idToName.put(4, "isLock");
            idToName.put(5, "isSend");
            idToName.put(6, "item");
            idToName.put(7, "menu");
            idToName.put(8, "message");
            idToName.put(9, "option");
            idToName.put(10, "replyMaxWidth");
            idToName.put(11, "showDivider");
            idToName.put(12, "showEntranceView");
            idToName.put(13, "showExecuteView");
            idToName.put(14, "showGoals");
            idToName.put(15, "showItemList");
            idToName.put(16, "showMenuBar");
            idToName.put(17, "showMessage");
            idToName.put(18, "showOnOffView");
            idToName.put(19, "showPWD");
            idToName.put(20, "showRefresh");
            idToName.put(21, "showSN");
            idToName.put(22, "showValueListView");
            idToName.put(23, "showValueView");
            idToName.put(24, "showWarning");
            idToName.put(25, "success");
            idToName.put(26, "value");
            idToName.put(27, "viewModel");
        }
    }


  static {
    // Runs at class load, so the array exists before either getDataBinder reads it.
    emptyTagCounts = new SparseIntArray(0);
  }
}
