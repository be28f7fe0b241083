/*
 * Resolves Android data binding classes for the layouts of this module. getDataBinder turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the inflated root view carries the matching "layout/<name>_0" tag and constructs that
 * layout's binding class. getLayoutId runs the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns binding property ids into names through
 * InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, so the constants, both lookups and the switch must name the same 32 layouts.
 */
package com.draradex.regerabusinesskit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterDebugCommandListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemValueBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterMenuListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterOptionListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitFragmentItemListPagerBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityDebugBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityMainBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterCategoryListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterMenuListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterOptionlistBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProFragmentItemListPagerBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProLayoutCommunicationbarBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetDialogInputNumBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetDialogOptionBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetSliderDialogBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDefaultToastBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputNumBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputTxtBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogLoadingBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogPasswordBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogWriteSuccessBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetSliderDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding runtime can ask it for bindings; an instance keeps
 * no state of its own, and every method reads only the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 32 without gaps. 0 is left free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as a layout this mapper does not
   * handle.
   */
  private static final int LAYOUT_REGERAKIT_ACTIVITY_DEBUG = 1;

  private static final int LAYOUT_REGERAKIT_ACTIVITY_ITEM_LIST = 2;

  private static final int LAYOUT_REGERAKIT_ACTIVITY_MAIN = 3;

  private static final int LAYOUT_REGERAKIT_ADAPTER_CATEGORY_LIST = 4;

  private static final int LAYOUT_REGERAKIT_ADAPTER_DEBUG_COMMAND_LIST = 5;

  private static final int LAYOUT_REGERAKIT_ADAPTER_ITEM_LIST = 6;

  private static final int LAYOUT_REGERAKIT_ADAPTER_ITEM_VALUE = 7;

  private static final int LAYOUT_REGERAKIT_ADAPTER_MENU_LIST = 8;

  private static final int LAYOUT_REGERAKIT_ADAPTER_OPTION_LIST = 9;

  private static final int LAYOUT_REGERAKIT_FRAGMENT_ITEM_LIST_PAGER = 10;

  private static final int LAYOUT_REGERAKIT_LAYOUT_COMMUNICATIONBAR = 11;

  private static final int LAYOUT_REGERAKIT_LAYOUT_TITLEBAR = 12;

  /**
   * Numbers 13 to 24 belong to the layouts whose names carry the pro prefix; each has its own
   * binding class and tag, separate from the plain layout of similar name.
   */
  private static final int LAYOUT_REGERAKIT_PRO_ACTIVITY_DEBUG = 13;

  private static final int LAYOUT_REGERAKIT_PRO_ACTIVITY_ITEM_LIST = 14;

  private static final int LAYOUT_REGERAKIT_PRO_ACTIVITY_MAIN = 15;

  private static final int LAYOUT_REGERAKIT_PRO_ADAPTER_CATEGORY_LIST = 16;

  private static final int LAYOUT_REGERAKIT_PRO_ADAPTER_ITEM_LIST = 17;

  private static final int LAYOUT_REGERAKIT_PRO_ADAPTER_MENU_LIST = 18;

  private static final int LAYOUT_REGERAKIT_PRO_ADAPTER_OPTIONLIST = 19;

  private static final int LAYOUT_REGERAKIT_PRO_FRAGMENT_ITEM_LIST_PAGER = 20;

  private static final int LAYOUT_REGERAKIT_PRO_LAYOUT_COMMUNICATIONBAR = 21;

  private static final int LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_INPUT_NUM = 22;

  private static final int LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_OPTION = 23;

  private static final int LAYOUT_REGERAKIT_PRO_WIDGET_SLIDER_DIALOG = 24;

  /**
   * Numbers 25 to 32 cover the widget layouts. A new layout needs a fresh number here, a put in
   * both lookup tables and a case in the switch of getDataBinder, or one of the two lookups will
   * miss it.
   */
  private static final int LAYOUT_REGERAKIT_WIDGET_DEFAULT_TOAST = 25;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_NUM = 26;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_TXT = 27;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_LOADING = 28;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_OPTION = 29;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_PASSWORD = 30;

  private static final int LAYOUT_REGERAKIT_WIDGET_DIALOG_WRITE_SUCCESS = 31;

  private static final int LAYOUT_REGERAKIT_WIDGET_SLIDER_DIALOG = 32;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above; capacity 32 matches the 32
   * puts below, so the array does not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once when the class is initialized. A layout whose id is missing here falls through to
    // the null return of getDataBinder, even if a case exists for its number in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_activity_debug, LAYOUT_REGERAKIT_ACTIVITY_DEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_activity_item_list, LAYOUT_REGERAKIT_ACTIVITY_ITEM_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_activity_main, LAYOUT_REGERAKIT_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_category_list, LAYOUT_REGERAKIT_ADAPTER_CATEGORY_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_debug_command_list, LAYOUT_REGERAKIT_ADAPTER_DEBUG_COMMAND_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_item_list, LAYOUT_REGERAKIT_ADAPTER_ITEM_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_item_value, LAYOUT_REGERAKIT_ADAPTER_ITEM_VALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_menu_list, LAYOUT_REGERAKIT_ADAPTER_MENU_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_adapter_option_list, LAYOUT_REGERAKIT_ADAPTER_OPTION_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_fragment_item_list_pager, LAYOUT_REGERAKIT_FRAGMENT_ITEM_LIST_PAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_layout_communicationbar, LAYOUT_REGERAKIT_LAYOUT_COMMUNICATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_layout_titlebar, LAYOUT_REGERAKIT_LAYOUT_TITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_activity_debug, LAYOUT_REGERAKIT_PRO_ACTIVITY_DEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_activity_item_list, LAYOUT_REGERAKIT_PRO_ACTIVITY_ITEM_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_activity_main, LAYOUT_REGERAKIT_PRO_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_adapter_category_list, LAYOUT_REGERAKIT_PRO_ADAPTER_CATEGORY_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_adapter_item_list, LAYOUT_REGERAKIT_PRO_ADAPTER_ITEM_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_adapter_menu_list, LAYOUT_REGERAKIT_PRO_ADAPTER_MENU_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_adapter_optionlist, LAYOUT_REGERAKIT_PRO_ADAPTER_OPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_fragment_item_list_pager, LAYOUT_REGERAKIT_PRO_FRAGMENT_ITEM_LIST_PAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_layout_communicationbar, LAYOUT_REGERAKIT_PRO_LAYOUT_COMMUNICATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_widget_dialog_input_num, LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_INPUT_NUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_widget_dialog_option, LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_OPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_pro_widget_slider_dialog, LAYOUT_REGERAKIT_PRO_WIDGET_SLIDER_DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_default_toast, LAYOUT_REGERAKIT_WIDGET_DEFAULT_TOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_input_num, LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_NUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_input_txt, LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_TXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_loading, LAYOUT_REGERAKIT_WIDGET_DIALOG_LOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_option, LAYOUT_REGERAKIT_WIDGET_DIALOG_OPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_password, LAYOUT_REGERAKIT_WIDGET_DIALOG_PASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_dialog_write_success, LAYOUT_REGERAKIT_WIDGET_DIALOG_WRITE_SUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regerakit_widget_slider_dialog, LAYOUT_REGERAKIT_WIDGET_SLIDER_DIALOG);
  }

  /**
   * Returns one other mapper, from androidx.databinding.library.baseAdapters, that the data
   * binding library can consult in addition to this one; a new list and a new mapper object are
   * built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding property id into its name via InnerBrLookup. For example, 34 gives "value" and
   * 0 gives "_all", while an id outside 0 to 35 yields null because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single-root layout. Example: with layoutId
   * R.layout.regerakit_activity_main the lookup yields 3, the root's tag must equal
   * "layout/regerakit_activity_main_0", and a RegerakitActivityMainBindingImpl is returned. For a
   * known layout the view must be non-null, since getTag is called on it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into the table reads as 0, so the whole tag check below is skipped
    // and null comes back for any layout this mapper does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here, so views of other
      // layouts are never touched.
      final Object tag = view.getTag();
      // A root without any tag cannot be matched to a layout, so this fails with a
      // RuntimeException before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout. Any other tag, including
      // the tag of a different layout, ends in an IllegalArgumentException that names the received
      // tag.
      switch(localizedLayoutId) {
        // Every case either returns or throws, so control never falls through to the next case;
        // the binding constructor receives the same component and view that were passed in.
        case  LAYOUT_REGERAKIT_ACTIVITY_DEBUG: {
          if ("layout/regerakit_activity_debug_0".equals(tag)) {
            return new RegerakitActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ACTIVITY_ITEM_LIST: {
          if ("layout/regerakit_activity_item_list_0".equals(tag)) {
            return new RegerakitActivityItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_activity_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ACTIVITY_MAIN: {
          if ("layout/regerakit_activity_main_0".equals(tag)) {
            return new RegerakitActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_CATEGORY_LIST: {
          if ("layout/regerakit_adapter_category_list_0".equals(tag)) {
            return new RegerakitAdapterCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_DEBUG_COMMAND_LIST: {
          if ("layout/regerakit_adapter_debug_command_list_0".equals(tag)) {
            return new RegerakitAdapterDebugCommandListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_debug_command_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_ITEM_LIST: {
          if ("layout/regerakit_adapter_item_list_0".equals(tag)) {
            return new RegerakitAdapterItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_ITEM_VALUE: {
          if ("layout/regerakit_adapter_item_value_0".equals(tag)) {
            return new RegerakitAdapterItemValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_item_value is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_MENU_LIST: {
          if ("layout/regerakit_adapter_menu_list_0".equals(tag)) {
            return new RegerakitAdapterMenuListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_ADAPTER_OPTION_LIST: {
          if ("layout/regerakit_adapter_option_list_0".equals(tag)) {
            return new RegerakitAdapterOptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_option_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_FRAGMENT_ITEM_LIST_PAGER: {
          if ("layout/regerakit_fragment_item_list_pager_0".equals(tag)) {
            return new RegerakitFragmentItemListPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_fragment_item_list_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_LAYOUT_COMMUNICATIONBAR: {
          if ("layout/regerakit_layout_communicationbar_0".equals(tag)) {
            return new RegerakitLayoutCommunicationbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_layout_communicationbar is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_LAYOUT_TITLEBAR: {
          if ("layout/regerakit_layout_titlebar_0".equals(tag)) {
            return new RegerakitLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_layout_titlebar is invalid. Received: " + tag);
        }
        // The pro layouts follow the same pattern with their own tags and binding classes, so a
        // tag from the plain layout of similar name is rejected here.
        case  LAYOUT_REGERAKIT_PRO_ACTIVITY_DEBUG: {
          if ("layout/regerakit_pro_activity_debug_0".equals(tag)) {
            return new RegerakitProActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ACTIVITY_ITEM_LIST: {
          if ("layout/regerakit_pro_activity_item_list_0".equals(tag)) {
            return new RegerakitProActivityItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_activity_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ACTIVITY_MAIN: {
          if ("layout/regerakit_pro_activity_main_0".equals(tag)) {
            return new RegerakitProActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ADAPTER_CATEGORY_LIST: {
          if ("layout/regerakit_pro_adapter_category_list_0".equals(tag)) {
            return new RegerakitProAdapterCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_adapter_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ADAPTER_ITEM_LIST: {
          if ("layout/regerakit_pro_adapter_item_list_0".equals(tag)) {
            return new RegerakitProAdapterItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_adapter_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ADAPTER_MENU_LIST: {
          if ("layout/regerakit_pro_adapter_menu_list_0".equals(tag)) {
            return new RegerakitProAdapterMenuListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_adapter_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_ADAPTER_OPTIONLIST: {
          if ("layout/regerakit_pro_adapter_optionlist_0".equals(tag)) {
            // The class name keeps "Optionlist" as one word, matching the layout name
            // regerakit_pro_adapter_optionlist rather than regerakit_adapter_option_list.
            return new RegerakitProAdapterOptionlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_adapter_optionlist is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_FRAGMENT_ITEM_LIST_PAGER: {
          if ("layout/regerakit_pro_fragment_item_list_pager_0".equals(tag)) {
            return new RegerakitProFragmentItemListPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_fragment_item_list_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_LAYOUT_COMMUNICATIONBAR: {
          if ("layout/regerakit_pro_layout_communicationbar_0".equals(tag)) {
            return new RegerakitProLayoutCommunicationbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_layout_communicationbar is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_INPUT_NUM: {
          if ("layout/regerakit_pro_widget_dialog_input_num_0".equals(tag)) {
            return new RegerakitProWidgetDialogInputNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_widget_dialog_input_num is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_WIDGET_DIALOG_OPTION: {
          if ("layout/regerakit_pro_widget_dialog_option_0".equals(tag)) {
            return new RegerakitProWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_PRO_WIDGET_SLIDER_DIALOG: {
          if ("layout/regerakit_pro_widget_slider_dialog_0".equals(tag)) {
            return new RegerakitProWidgetSliderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_pro_widget_slider_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DEFAULT_TOAST: {
          if ("layout/regerakit_widget_default_toast_0".equals(tag)) {
            return new RegerakitWidgetDefaultToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_default_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_NUM: {
          if ("layout/regerakit_widget_dialog_input_num_0".equals(tag)) {
            return new RegerakitWidgetDialogInputNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_input_num is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_INPUT_TXT: {
          if ("layout/regerakit_widget_dialog_input_txt_0".equals(tag)) {
            return new RegerakitWidgetDialogInputTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_input_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_LOADING: {
          if ("layout/regerakit_widget_dialog_loading_0".equals(tag)) {
            return new RegerakitWidgetDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_OPTION: {
          if ("layout/regerakit_widget_dialog_option_0".equals(tag)) {
            return new RegerakitWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_PASSWORD: {
          if ("layout/regerakit_widget_dialog_password_0".equals(tag)) {
            return new RegerakitWidgetDialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKIT_WIDGET_DIALOG_WRITE_SUCCESS: {
          if ("layout/regerakit_widget_dialog_write_success_0".equals(tag)) {
            return new RegerakitWidgetDialogWriteSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_write_success is invalid. Received: " + tag);
        }
        // Last case. A local number that matched no case would leave the switch and reach the null
        // return, which can only happen if the table and the cases disagree.
        case  LAYOUT_REGERAKIT_WIDGET_SLIDER_DIALOG: {
          if ("layout/regerakit_widget_slider_dialog_0".equals(tag)) {
            return new RegerakitWidgetSliderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_slider_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP; the caller gets null
    // rather than an exception.
    return null;
  }

  /**
   * Maps a root tag back to its layout resource id through InnerLayoutIdLookup. Example:
   * "layout/regerakit_widget_dialog_loading_0" returns R.layout.regerakit_widget_dialog_loading. A
   * null tag, an unknown string or a tag without the _0 suffix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, so a missing key gives null. It is turned into 0 here instead
    // of being unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for several root views. A null or empty array gives null at once. For a layout of this
   * module the first view must carry a tag or a RuntimeException is thrown. Otherwise the result
   * is null for every input, since nothing here builds a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other roots are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the tag-to-resource table behind getLayoutId. It sits in a nested class, so the map is
   * built only when getLayoutId first reads it, not when the outer class is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same "layout/<name>_0" strings that getDataBinder compares against, so a tag
     * changed here must also be changed in the matching case of the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each value is the R.layout id that is also a key of INTERNAL_LAYOUT_ID_LOOKUP, so
      // getLayoutId followed by getDataBinder leads back to the same layout.
      sKeys.put("layout/regerakit_activity_debug_0", R.layout.regerakit_activity_debug);
      sKeys.put("layout/regerakit_activity_item_list_0", R.layout.regerakit_activity_item_list);
      sKeys.put("layout/regerakit_activity_main_0", R.layout.regerakit_activity_main);
      sKeys.put("layout/regerakit_adapter_category_list_0", R.layout.regerakit_adapter_category_list);
      sKeys.put("layout/regerakit_adapter_debug_command_list_0", R.layout.regerakit_adapter_debug_command_list);
      sKeys.put("layout/regerakit_adapter_item_list_0", R.layout.regerakit_adapter_item_list);
      sKeys.put("layout/regerakit_adapter_item_value_0", R.layout.regerakit_adapter_item_value);
      sKeys.put("layout/regerakit_adapter_menu_list_0", R.layout.regerakit_adapter_menu_list);
      sKeys.put("layout/regerakit_adapter_option_list_0", R.layout.regerakit_adapter_option_list);
      sKeys.put("layout/regerakit_fragment_item_list_pager_0", R.layout.regerakit_fragment_item_list_pager);
      sKeys.put("layout/regerakit_layout_communicationbar_0", R.layout.regerakit_layout_communicationbar);
      sKeys.put("layout/regerakit_layout_titlebar_0", R.layout.regerakit_layout_titlebar);
      sKeys.put("layout/regerakit_pro_activity_debug_0", R.layout.regerakit_pro_activity_debug);
      sKeys.put("layout/regerakit_pro_activity_item_list_0", R.layout.regerakit_pro_activity_item_list);
      sKeys.put("layout/regerakit_pro_activity_main_0", R.layout.regerakit_pro_activity_main);
      sKeys.put("layout/regerakit_pro_adapter_category_list_0", R.layout.regerakit_pro_adapter_category_list);
      sKeys.put("layout/regerakit_pro_adapter_item_list_0", R.layout.regerakit_pro_adapter_item_list);
      sKeys.put("layout/regerakit_pro_adapter_menu_list_0", R.layout.regerakit_pro_adapter_menu_list);
      sKeys.put("layout/regerakit_pro_adapter_optionlist_0", R.layout.regerakit_pro_adapter_optionlist);
      sKeys.put("layout/regerakit_pro_fragment_item_list_pager_0", R.layout.regerakit_pro_fragment_item_list_pager);
      sKeys.put("layout/regerakit_pro_layout_communicationbar_0", R.layout.regerakit_pro_layout_communicationbar);
      sKeys.put("layout/regerakit_pro_widget_dialog_input_num_0", R.layout.regerakit_pro_widget_dialog_input_num);
      sKeys.put("layout/regerakit_pro_widget_dialog_option_0", R.layout.regerakit_pro_widget_dialog_option);
      sKeys.put("layout/regerakit_pro_widget_slider_dialog_0", R.layout.regerakit_pro_widget_slider_dialog);
      sKeys.put("layout/regerakit_widget_default_toast_0", R.layout.regerakit_widget_default_toast);
      sKeys.put("layout/regerakit_widget_dialog_input_num_0", R.layout.regerakit_widget_dialog_input_num);
      sKeys.put("layout/regerakit_widget_dialog_input_txt_0", R.layout.regerakit_widget_dialog_input_txt);
      sKeys.put("layout/regerakit_widget_dialog_loading_0", R.layout.regerakit_widget_dialog_loading);
      sKeys.put("layout/regerakit_widget_dialog_option_0", R.layout.regerakit_widget_dialog_option);
      sKeys.put("layout/regerakit_widget_dialog_password_0", R.layout.regerakit_widget_dialog_password);
      sKeys.put("layout/regerakit_widget_dialog_write_success_0", R.layout.regerakit_widget_dialog_write_success);
      sKeys.put("layout/regerakit_widget_slider_dialog_0", R.layout.regerakit_widget_slider_dialog);
    }
  }

  // Maps binding resource ids to their property names.
  private static class InnerBrLookup {
    /**
     * Capacity 36 matches the ids 0 to 35 put below. As with InnerLayoutIdLookup, the table is
     * built only when convertBrIdToString first runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      // Id 0 is the _all entry that data binding uses for a change to every property at once; ids
      // 1 to 35 follow the property names in sorted order.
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
      sKeys.put(17, "showLog");
      sKeys.put(18, "showMenuBar");
      sKeys.put(19, "showMessage");
      sKeys.put(20, "showOnOffView");
      sKeys.put(21, "showPWD");
      sKeys.put(22, "showRefresh");
      sKeys.put(23, "showSN");
      sKeys.put(24, "showSpinner");
      sKeys.put(25, "showSwitch");
      sKeys.put(26, "showTrigger");
      sKeys.put(27, "showUnit");
      sKeys.put(28, "showValue");
      sKeys.put(29, "showValueList");
      sKeys.put(30, "showValueListView");
      sKeys.put(31, "showValueView");
      sKeys.put(32, "showWarning");
      sKeys.put(33, "success");
      sKeys.put(34, "value");
      // 35 is the highest id, so convertBrIdToString returns null for 36 and above as well as for
      // any negative id.
      sKeys.put(35, "viewModel");
    }
  }
}
