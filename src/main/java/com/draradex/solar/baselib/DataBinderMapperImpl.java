/*
 * Maps this library's fifteen layout resources to their binding classes for the data binding
 * runtime. A layout id passed to getDataBinder is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The switch then checks the view's tag against the expected
 * "layout/<name>_0" string before it builds the matching BindingImpl. getLayoutId goes the other
 * way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns
 * variable ids into names through InnerBrLookup. All three tables are static, are filled once when
 * their class loads, and are only read after that.
 */
package com.draradex.solar.baselib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.databinding.LocalControlActivityBaseMainBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlActivityTestDebugBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemValueBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterMainTabBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterMultipleOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterSingleOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentBaseDebugBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentVpItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogInputBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogLoadingBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogPasswordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The local codes 1 to 15 stay inside this class, and callers pass and receive only R.layout ids.
 * Adding a layout means touching the constants, INTERNAL_LAYOUT_ID_LOOKUP, the getDataBinder
 * switch and InnerLayoutIdLookup together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key. That keeps 0 free to
   * mean "not one of ours", which the > 0 tests in both getDataBinder overloads rely on.
   */
  private static final int LAYOUT_ACTIVITYBASEMAIN = 1;

  private static final int LAYOUT_ACTIVITYTESTDEBUG = 2;

  private static final int LAYOUT_ADAPTERITEM = 3;

  private static final int LAYOUT_ADAPTERITEMLIST = 4;

  private static final int LAYOUT_ADAPTERITEMVALUE = 5;

  private static final int LAYOUT_ADAPTERMAINTAB = 6;

  private static final int LAYOUT_ADAPTERMULTIPLEOPTION = 7;

  private static final int LAYOUT_ADAPTERSINGLEOPTION = 8;

  private static final int LAYOUT_FRAGMENTBASEDEBUG = 9;

  private static final int LAYOUT_FRAGMENTITEMLIST = 10;

  private static final int LAYOUT_FRAGMENTVPITEMLIST = 11;

  private static final int LAYOUT_WIDGETDIALOGINPUT = 12;

  private static final int LAYOUT_WIDGETDIALOGLOADING = 13;

  private static final int LAYOUT_WIDGETDIALOGOPTION = 14;

  private static final int LAYOUT_WIDGETDIALOGPASSWORD = 15;

  /**
   * The capacity of 15 matches the number of layouts but only sizes the initial storage, since
   * SparseIntArray grows when more keys are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs an R.layout id with its local code. An id registered here without a case in
    // the switch falls through the switch and returns null, even though its tag was checked first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_activity_base_main, LAYOUT_ACTIVITYBASEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_activity_test_debug, LAYOUT_ACTIVITYTESTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item, LAYOUT_ADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item_list, LAYOUT_ADAPTERITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item_value, LAYOUT_ADAPTERITEMVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_main_tab, LAYOUT_ADAPTERMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_multiple_option, LAYOUT_ADAPTERMULTIPLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_single_option, LAYOUT_ADAPTERSINGLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_base_debug, LAYOUT_FRAGMENTBASEDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_item_list, LAYOUT_FRAGMENTITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_vp_item_list, LAYOUT_FRAGMENTVPITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_input, LAYOUT_WIDGETDIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_loading, LAYOUT_WIDGETDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_option, LAYOUT_WIDGETDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_password, LAYOUT_WIDGETDIALOGPASSWORD);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds one mapper, the androidx base adapters mapper, which the runtime also
    // consults for bindings this class does not resolve.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown layout id yields 0, so the switch is skipped and the method returns null without
    // looking at the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout a missing tag throws, whereas an unknown layout quietly returns null; a
      // view of one of these layouts is expected to carry its tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Trace: R.layout.local_control_adapter_item maps to 3, case LAYOUT_ADAPTERITEM. There a
      // LocalControlAdapterItemBindingImpl is built only when the tag is exactly
      // "layout/local_control_adapter_item_0". Any other tag throws IllegalArgumentException with
      // the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEMAIN: {
          // The literal is the receiver of equals, so a tag that is not a String simply compares
          // false and leads to the exception below instead of a cast error.
          if ("layout/local_control_activity_base_main_0".equals(tag)) {
            return new LocalControlActivityBaseMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_activity_base_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTDEBUG: {
          if ("layout/local_control_activity_test_debug_0".equals(tag)) {
            return new LocalControlActivityTestDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_activity_test_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEM: {
          if ("layout/local_control_adapter_item_0".equals(tag)) {
            return new LocalControlAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMLIST: {
          if ("layout/local_control_adapter_item_list_0".equals(tag)) {
            return new LocalControlAdapterItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMVALUE: {
          if ("layout/local_control_adapter_item_value_0".equals(tag)) {
            return new LocalControlAdapterItemValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMAINTAB: {
          if ("layout/local_control_adapter_main_tab_0".equals(tag)) {
            return new LocalControlAdapterMainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMULTIPLEOPTION: {
          if ("layout/local_control_adapter_multiple_option_0".equals(tag)) {
            return new LocalControlAdapterMultipleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_multiple_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSINGLEOPTION: {
          if ("layout/local_control_adapter_single_option_0".equals(tag)) {
            return new LocalControlAdapterSingleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_single_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEDEBUG: {
          if ("layout/local_control_fragment_base_debug_0".equals(tag)) {
            return new LocalControlFragmentBaseDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_base_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMLIST: {
          if ("layout/local_control_fragment_item_list_0".equals(tag)) {
            return new LocalControlFragmentItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPITEMLIST: {
          if ("layout/local_control_fragment_vp_item_list_0".equals(tag)) {
            return new LocalControlFragmentVpItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_vp_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDIALOGINPUT: {
          if ("layout/local_control_widget_dialog_input_0".equals(tag)) {
            return new LocalControlWidgetDialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDIALOGLOADING: {
          if ("layout/local_control_widget_dialog_loading_0".equals(tag)) {
            return new LocalControlWidgetDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDIALOGOPTION: {
          if ("layout/local_control_widget_dialog_option_0".equals(tag)) {
            return new LocalControlWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDIALOGPASSWORD: {
          if ("layout/local_control_widget_dialog_password_0".equals(tag)) {
            return new LocalControlWidgetDialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_password is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case in the
    // switch either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so a caller cannot tell the two apart
    // from the return value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag. The explicit check maps that to 0 rather than
    // unboxing null, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so the result is null outside 0 to
    // 9. For example, 8 gives "viewModel" and 10 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The early return for a null or empty array guards the views[0] access below, which would
    // otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // a known layout still requires its first view to carry a tag
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the binding variable ids and their names. The keys run from 0 to 9 with no gaps, and the
   * capacity of 10 matches the ten entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all", which the data binding library uses for a change to every property. The
      // other names follow in alphabetical order, so ids are assigned by name and not by meaning.
      sKeys.put(0, "_all");
      sKeys.put(1, "isSelect");
      sKeys.put(2, "isShowDivider");
      sKeys.put(3, "onlyOnValue");
      sKeys.put(4, "option");
      sKeys.put(5, "parameter");
      sKeys.put(6, "showPWD");
      sKeys.put(7, "value");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "writeEnable");
    }
  }

  /**
   * Being a nested class, its static block runs only when sKeys is first touched, which is the
   * first getLayoutId call with a non-null tag. Until then the map costs nothing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // These tag strings must stay character for character equal to the ones tested in
      // getDataBinder, including the "_0" suffix. If they differ, getLayoutId and getDataBinder
      // disagree about which tag belongs to which layout.
      sKeys.put("layout/local_control_activity_base_main_0", R.layout.local_control_activity_base_main);
      sKeys.put("layout/local_control_activity_test_debug_0", R.layout.local_control_activity_test_debug);
      sKeys.put("layout/local_control_adapter_item_0", R.layout.local_control_adapter_item);
      sKeys.put("layout/local_control_adapter_item_list_0", R.layout.local_control_adapter_item_list);
      sKeys.put("layout/local_control_adapter_item_value_0", R.layout.local_control_adapter_item_value);
      sKeys.put("layout/local_control_adapter_main_tab_0", R.layout.local_control_adapter_main_tab);
      sKeys.put("layout/local_control_adapter_multiple_option_0", R.layout.local_control_adapter_multiple_option);
      sKeys.put("layout/local_control_adapter_single_option_0", R.layout.local_control_adapter_single_option);
      sKeys.put("layout/local_control_fragment_base_debug_0", R.layout.local_control_fragment_base_debug);
      sKeys.put("layout/local_control_fragment_item_list_0", R.layout.local_control_fragment_item_list);
      sKeys.put("layout/local_control_fragment_vp_item_list_0", R.layout.local_control_fragment_vp_item_list);
      sKeys.put("layout/local_control_widget_dialog_input_0", R.layout.local_control_widget_dialog_input);
      sKeys.put("layout/local_control_widget_dialog_loading_0", R.layout.local_control_widget_dialog_loading);
      sKeys.put("layout/local_control_widget_dialog_option_0", R.layout.local_control_widget_dialog_option);
      sKeys.put("layout/local_control_widget_dialog_password_0", R.layout.local_control_widget_dialog_password);
    }
  }
}
