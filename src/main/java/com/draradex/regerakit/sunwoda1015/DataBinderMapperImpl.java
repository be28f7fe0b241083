/*
 * Answers the data binding framework's lookups for a module that declares no layouts itself.
 * collectDependencies returns the base-adapters mapper and the business-kit mapper, where the real
 * layout mappings live. Both getDataBinder overloads finish with null, and getLayoutId gives 0 for
 * every tag. convertBrIdToString alone returns data, reading a fixed table of 27 binding variable
 * names.
 */
package com.draradex.regerakit.sunwoda1015;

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
   * Because this table is empty, get returns the default 0 for every layout id, and the tag checks
   * below stay false.
   */
  private static final SparseIntArray EMPTY_TAG_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(EMPTY_TAG_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns here before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(EMPTY_TAG_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // No names are registered in nameToId, so every non-null tag comes back as 0.
    Integer tmpVal = LayoutIdLookup.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 26 gets null from SparseArray.get; id 1, for example, gives "bean".
    String tmpVal = BrLookup.idToName.get(localId);
    return tmpVal;
  }

  private static class BrLookup {
    /**
     * The 27 keys are dense from 0 to 26, which matches the initial capacity.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(27);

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
      idToName.put(21, "showValueListView");
      idToName.put(22, "showValueView");
      idToName.put(23, "showWarning");
      idToName.put(24, "success");
      idToName.put(25, "value");
      idToName.put(26, "viewModel");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }
}
