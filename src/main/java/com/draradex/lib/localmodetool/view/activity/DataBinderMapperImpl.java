/*
 * Turns a layout id plus an inflated root view into the matching ViewDataBinding subclass for
 * eighteen layouts, and answers the reverse lookups that a DataBinderMapper is asked for. A layout
 * id first passes through INTERNAL_LAYOUT_ID_LOOKUP to a small local number, which selects a
 * switch case. That case checks the root view's tag string before it constructs the binding.
 * getLayoutId goes the other way, from tag string to layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps a numeric id to a name through InnerBrLookup. The tables are static and
 * filled once when their classes are initialized, so when a layout is added or removed they must
 * be changed together.
 */
package com.draradex.lib.localmodetool.view.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityDebugBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFaultLogS1216BindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1046BindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1216BindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityParamlistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterChildgrouplistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterDebugCommandListBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterGrouplistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterOptionlistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterParamlistBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputnumBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputpwdBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputtxtBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogLoadingBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogOptionBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogSliderBindingImpl;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogWritefinishBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles only the layouts listed in its own tables; any other layout id or tag gets a null
 * binding or a 0 id rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean "not one of these layouts" when getDataBinder tests localizedLayoutId > 0.
   */
  private static final int LAYOUT_LMTACTIVITYDEBUG = 1;

  private static final int LAYOUT_LMTACTIVITYFAULTLOGS1216 = 2;

  private static final int LAYOUT_LMTACTIVITYFLOWS1046 = 3;

  private static final int LAYOUT_LMTACTIVITYFLOWS1216 = 4;

  private static final int LAYOUT_LMTACTIVITYGROUPLIST = 5;

  private static final int LAYOUT_LMTACTIVITYPARAMLIST = 6;

  private static final int LAYOUT_LMTADAPTERCHILDGROUPLIST = 7;

  private static final int LAYOUT_LMTADAPTERDEBUGCOMMANDLIST = 8;

  private static final int LAYOUT_LMTADAPTERGROUPLIST = 9;

  private static final int LAYOUT_LMTADAPTEROPTIONLIST = 10;

  private static final int LAYOUT_LMTADAPTERPARAMLIST = 11;

  private static final int LAYOUT_LMTWIDGETDIALOGINPUTNUM = 12;

  private static final int LAYOUT_LMTWIDGETDIALOGINPUTPWD = 13;

  private static final int LAYOUT_LMTWIDGETDIALOGINPUTTXT = 14;

  private static final int LAYOUT_LMTWIDGETDIALOGLOADING = 15;

  private static final int LAYOUT_LMTWIDGETDIALOGOPTION = 16;

  private static final int LAYOUT_LMTWIDGETDIALOGSLIDER = 17;

  private static final int LAYOUT_LMTWIDGETDIALOGWRITEFINISH = 18;

  /**
   * Keyed by the R.layout constant and valued by the LAYOUT_ numbers above; the capacity of 18
   * equals the eighteen puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each entry pairs one layout with one switch case in getDataBinder. A layout put here without
    // a matching case would pass the tag check, find no case, fall out of the switch and return
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_debug, LAYOUT_LMTACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_fault_log_s1216, LAYOUT_LMTACTIVITYFAULTLOGS1216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_flow_s1046, LAYOUT_LMTACTIVITYFLOWS1046);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_flow_s1216, LAYOUT_LMTACTIVITYFLOWS1216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_grouplist, LAYOUT_LMTACTIVITYGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_activity_paramlist, LAYOUT_LMTACTIVITYPARAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_adapter_childgrouplist, LAYOUT_LMTADAPTERCHILDGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_adapter_debug_command_list, LAYOUT_LMTADAPTERDEBUGCOMMANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_adapter_grouplist, LAYOUT_LMTADAPTERGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_adapter_optionlist, LAYOUT_LMTADAPTEROPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_adapter_paramlist, LAYOUT_LMTADAPTERPARAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_inputnum, LAYOUT_LMTWIDGETDIALOGINPUTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_inputpwd, LAYOUT_LMTWIDGETDIALOGINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_inputtxt, LAYOUT_LMTWIDGETDIALOGINPUTTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_loading, LAYOUT_LMTWIDGETDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_option, LAYOUT_LMTWIDGETDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_slider, LAYOUT_LMTWIDGETDIALOGSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lmt_widget_dialog_writefinish, LAYOUT_LMTWIDGETDIALOGWRITEFINISH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below; each call builds a new list and a new
    // mapper from androidx.databinding.library.baseAdapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table gives the default 0, so the method goes straight to
    // returning null; for example, R.layout.lmt_activity_debug gives 1 and selects the first case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so untagged views of other
      // layouts are not rejected, but a null tag on a known layout throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LMTACTIVITYDEBUG: {
          // The tag must equal this exact string, _0 suffix included, which is also the key
          // InnerLayoutIdLookup uses. Because equals is called on the literal, a tag that is not a
          // String fails the match and does not throw a ClassCastException.
          if ("layout/lmt_activity_debug_0".equals(tag)) {
            return new LmtActivityDebugBindingImpl(component, view);
          }
          // A wrong tag on a known layout is an error, not a null result, and the message includes
          // the tag that was received; each case below has the same check-then-throw shape.
          throw new IllegalArgumentException("The tag for lmt_activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTACTIVITYFAULTLOGS1216: {
          if ("layout/lmt_activity_fault_log_s1216_0".equals(tag)) {
            return new LmtActivityFaultLogS1216BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_activity_fault_log_s1216 is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTACTIVITYFLOWS1046: {
          if ("layout/lmt_activity_flow_s1046_0".equals(tag)) {
            return new LmtActivityFlowS1046BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_activity_flow_s1046 is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTACTIVITYFLOWS1216: {
          if ("layout/lmt_activity_flow_s1216_0".equals(tag)) {
            return new LmtActivityFlowS1216BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_activity_flow_s1216 is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTACTIVITYGROUPLIST: {
          if ("layout/lmt_activity_grouplist_0".equals(tag)) {
            return new LmtActivityGrouplistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_activity_grouplist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTACTIVITYPARAMLIST: {
          if ("layout/lmt_activity_paramlist_0".equals(tag)) {
            return new LmtActivityParamlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_activity_paramlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTADAPTERCHILDGROUPLIST: {
          if ("layout/lmt_adapter_childgrouplist_0".equals(tag)) {
            return new LmtAdapterChildgrouplistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_adapter_childgrouplist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTADAPTERDEBUGCOMMANDLIST: {
          if ("layout/lmt_adapter_debug_command_list_0".equals(tag)) {
            return new LmtAdapterDebugCommandListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_adapter_debug_command_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTADAPTERGROUPLIST: {
          if ("layout/lmt_adapter_grouplist_0".equals(tag)) {
            return new LmtAdapterGrouplistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_adapter_grouplist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTADAPTEROPTIONLIST: {
          if ("layout/lmt_adapter_optionlist_0".equals(tag)) {
            return new LmtAdapterOptionlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_adapter_optionlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTADAPTERPARAMLIST: {
          if ("layout/lmt_adapter_paramlist_0".equals(tag)) {
            return new LmtAdapterParamlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_adapter_paramlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGINPUTNUM: {
          if ("layout/lmt_widget_dialog_inputnum_0".equals(tag)) {
            return new LmtWidgetDialogInputnumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_inputnum is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGINPUTPWD: {
          if ("layout/lmt_widget_dialog_inputpwd_0".equals(tag)) {
            return new LmtWidgetDialogInputpwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_inputpwd is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGINPUTTXT: {
          if ("layout/lmt_widget_dialog_inputtxt_0".equals(tag)) {
            return new LmtWidgetDialogInputtxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_inputtxt is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGLOADING: {
          if ("layout/lmt_widget_dialog_loading_0".equals(tag)) {
            return new LmtWidgetDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGOPTION: {
          if ("layout/lmt_widget_dialog_option_0".equals(tag)) {
            return new LmtWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGSLIDER: {
          if ("layout/lmt_widget_dialog_slider_0".equals(tag)) {
            return new LmtWidgetDialogSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_LMTWIDGETDIALOGWRITEFINISH: {
          if ("layout/lmt_widget_dialog_writefinish_0".equals(tag)) {
            return new LmtWidgetDialogWritefinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lmt_widget_dialog_writefinish is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP, because each case
    // above either returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/lmt_widget_dialog_slider_0" gives R.layout.lmt_widget_dialog_slider, while
    // "layout/lmt_widget_dialog_slider" without the suffix is not a key and gives 0. The
    // conditional below keeps a missing key from unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and for a known layout it must not be null, just as in
      // the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every input that passes the checks above reaches the return of
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so an id of 4 gives "isLastParam"
    // while 22 or -1 gives null; that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds names for the ids 0 to 21, with "_all" at 0 and the rest in alphabetical order. As a
   * nested class, its table is built on the first use of sKeys, not when DataBinderMapperImpl
   * itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 22 equals the number of ids put below, so the array is sized to fit them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "category");
      sKeys.put(3, "childGroup");
      sKeys.put(4, "isLastParam");
      sKeys.put(5, "isSend");
      sKeys.put(6, "option");
      sKeys.put(7, "param");
      sKeys.put(8, "parameter");
      sKeys.put(9, "replyMaxWidth");
      sKeys.put(10, "showEnter");
      sKeys.put(11, "showGoals");
      sKeys.put(12, "showLog");
      sKeys.put(13, "showNoValue");
      sKeys.put(14, "showParamList");
      sKeys.put(15, "showSwitch");
      sKeys.put(16, "showTrigger");
      sKeys.put(17, "showUnit");
      sKeys.put(18, "showValue");
      sKeys.put(19, "showWarning");
      sKeys.put(20, "success");
      sKeys.put(21, "viewModel");
    }
  }

  /**
   * Reverse of the switch in getDataBinder, keyed by tag string. Each key must match the literal
   * checked in the corresponding case, or getLayoutId and getDataBinder will disagree about that
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 18 rounds up to a 32-slot table, which with the default load factor
     * of 0.75 holds up to 24 entries, so the 18 entries below fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/lmt_activity_debug_0", R.layout.lmt_activity_debug);
      sKeys.put("layout/lmt_activity_fault_log_s1216_0", R.layout.lmt_activity_fault_log_s1216);
      sKeys.put("layout/lmt_activity_flow_s1046_0", R.layout.lmt_activity_flow_s1046);
      sKeys.put("layout/lmt_activity_flow_s1216_0", R.layout.lmt_activity_flow_s1216);
      sKeys.put("layout/lmt_activity_grouplist_0", R.layout.lmt_activity_grouplist);
      sKeys.put("layout/lmt_activity_paramlist_0", R.layout.lmt_activity_paramlist);
      sKeys.put("layout/lmt_adapter_childgrouplist_0", R.layout.lmt_adapter_childgrouplist);
      sKeys.put("layout/lmt_adapter_debug_command_list_0", R.layout.lmt_adapter_debug_command_list);
      sKeys.put("layout/lmt_adapter_grouplist_0", R.layout.lmt_adapter_grouplist);
      sKeys.put("layout/lmt_adapter_optionlist_0", R.layout.lmt_adapter_optionlist);
      sKeys.put("layout/lmt_adapter_paramlist_0", R.layout.lmt_adapter_paramlist);
      sKeys.put("layout/lmt_widget_dialog_inputnum_0", R.layout.lmt_widget_dialog_inputnum);
      sKeys.put("layout/lmt_widget_dialog_inputpwd_0", R.layout.lmt_widget_dialog_inputpwd);
      sKeys.put("layout/lmt_widget_dialog_inputtxt_0", R.layout.lmt_widget_dialog_inputtxt);
      sKeys.put("layout/lmt_widget_dialog_loading_0", R.layout.lmt_widget_dialog_loading);
      sKeys.put("layout/lmt_widget_dialog_option_0", R.layout.lmt_widget_dialog_option);
      sKeys.put("layout/lmt_widget_dialog_slider_0", R.layout.lmt_widget_dialog_slider);
      sKeys.put("layout/lmt_widget_dialog_writefinish_0", R.layout.lmt_widget_dialog_writefinish);
    }
  }
}
