/*
 * Data binding mapper for this module, which registers no layouts of its own: the tag and layout
 * tables are empty, so binder and layout lookups yield null or 0. It maps binding resource ids 0
 * to 27 to property names and lists the two mappers consulted for other modules.
 */
package com.draradex.regerakit.s0241;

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
   * Empty, so get returns 0 for every layout id and neither getDataBinder overload ever throws.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  private static class LayoutIds {
    /**
     * Empty, so getLayoutId returns 0 for every non-null tag.
     */
    static final HashMap<String, Integer> ids = new HashMap<>(0);
  }

  private static class BrIdNames {
    /**
     * Capacity 28 matches the entries, ids 0 through 27.
     */
    static final SparseArray<String> names = new SparseArray<String>(28);
    static {
      // Id 0 stands for a change to all bindable properties.
      names.put(0, "_all");
      names.put(1, "bean");
      names.put(2, "category");
      names.put(3, "haveUnit");
      names.put(4, "isLock");
      names.put(5, "isSend");
      names.put(6, "item");
      names.put(7, "menu");
      names.put(8, "message");
      names.put(9, "option");
      names.put(10, "replyMaxWidth");
      names.put(11, "showDivider");
      names.put(12, "showEntranceView");
      names.put(13, "showExecuteView");
      names.put(14, "showGoals");
      names.put(15, "showItemList");
      names.put(16, "showMenuBar");
      names.put(17, "showMessage");
      names.put(18, "showOnOffView");
      names.put(19, "showPWD");
      names.put(20, "showRefresh");
      names.put(21, "showSN");
      names.put(22, "showValueListView");
      names.put(23, "showValueView");
      names.put(24, "showWarning");
      names.put(25, "success");
      names.put(26, "value");
      names.put(27, "viewModel");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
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
    Integer tmpVal = LayoutIds.ids.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids without an entry, such as 28 or -1, give null.
    String tmpVal = BrIdNames.names.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two dependencies, in order: the AndroidX base adapters mapper, then the regerabusinesskit
    // mapper, whose layouts this mapper does not cover.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }
}
