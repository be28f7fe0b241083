/*
 * Builds data-binding objects for two activity layouts, fault log and flow. A layout resource id
 * is turned into a private code, 1 or 2, through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * must then equal the expected "layout/…_0" string before the matching binding class is created.
 * getLayoutId maps a tag back to its resource id. Ids and tags not in the tables give null or 0.
 */
package com.draradex.regerakit.s1216;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerakit.s1216.databinding.S1216ActivityFaultLogBindingImpl;
import com.draradex.regerakit.s1216.databinding.S1216ActivityFlowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this mapper".
   */
  private static final int LAYOUT_S1216ACTIVITYFAULTLOG = 1;

  private static final int LAYOUT_S1216ACTIVITYFLOW = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    // Filled once when the class loads. The two fault-log item layouts in ResourceIds.layout get
    // no entry here, so they get no binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.s1216_activity_fault_log, LAYOUT_S1216ACTIVITYFAULTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.s1216_activity_flow, LAYOUT_S1216ACTIVITYFLOW);
  }

  public DataBinderMapperImpl() {
  }

  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int localId) {
    String localVal = null;
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      localVal = InnerBrLookup.sKeys[localId];
    }

    return localVal;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, s1216_activity_flow maps to 2. With the tag "layout/s1216_activity_flow_0" the
    // method returns an S1216ActivityFlowBindingImpl. Any other non-null tag throws
    // IllegalArgumentException, and a null tag throws RuntimeException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch (localizedLayoutId) {
          case LAYOUT_S1216ACTIVITYFAULTLOG: {
            if ("layout/s1216_activity_fault_log_0".equals(tag)) {
              return new S1216ActivityFaultLogBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for s1216_activity_fault_log is invalid. Received: " + tag);
          }
          case LAYOUT_S1216ACTIVITYFLOW: {
            if ("layout/s1216_activity_flow_0".equals(tag)) {
              return new S1216ActivityFlowBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for s1216_activity_flow is invalid. Received: " + tag);
          }
        }
      }
    }

    return null;
  }

  /**
   * Reverse lookup: "layout/s1216_activity_fault_log_0" gives
   * ResourceIds.layout.s1216_activity_fault_log, and a null or unknown tag gives 0.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only the first view's tag is checked. A null or empty array skips the check, and every call
   * that does not throw returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views != null && views.length != 0) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * A name's position in this sorted array is its variable index, so the indexes differ from the
     * s1199 mapper: "showLog" sits at 17 here, which moves "viewModel" to 35.
     */
    static String[] sKeys = new String[]{"_all", "bean", "category", "haveUnit", "isLock", "isSend", "item", "menu", "message", "option", "replyMaxWidth", "showDivider", "showEntrance", "showEntranceView", "showExecuteView", "showGoals", "showItemList", "showLog", "showMenuBar", "showMessage", "showOnOffView", "showPWD", "showRefresh", "showSN", "showSpinner", "showSwitch", "showTrigger", "showUnit", "showValue", "showValueList", "showValueListView", "showValueView", "showWarning", "success", "value", "viewModel"};

    private InnerBrLookup() {
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
      sKeys.put("layout/s1216_activity_fault_log_0", ResourceIds.layout.s1216_activity_fault_log);
      sKeys.put("layout/s1216_activity_flow_0", ResourceIds.layout.s1216_activity_flow);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
