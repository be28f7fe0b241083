/*
 * Data binding mapper for the app module. It owns no bindable layouts itself and instead lists the
 * mappers of the libraries and device kits it depends on, which the data binding library consults
 * in turn. Its own layout and tag-required tables are empty, so getDataBinder and getLayoutId find
 * nothing here. convertBrIdToString still maps the shared BR property ids 0 to 32 to their names.
 */
package com.draradex.xiaomaizhidian;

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
   * Layout ids whose views must carry a tag. The table is created empty and never filled, so get
   * returns its default 0 for every id.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 30 matches the thirty mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(30);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.local.control.lib_common.DataBinderMapperImpl());
    result.add(new com.draradex.localmode.deye_5406_wifi.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e20.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e21.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e22.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e23.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e24.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.aux2a01.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.aux2a02.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.deye_5408.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.gospower_2411.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.haineng_02e0.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.megarevo840b.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s0241.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s101A.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1021.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1024.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1035.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s3902.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s8421.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.sC503.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.sde10.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.senergy_040d.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.soruide0140.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.sunwoda1015.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.sunwodade05.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.yienergy_0240.DataBinderMapperImpl());
    result.add(new com.draradex.solar.baselib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the empty table localizedLayoutId is 0, so the tag check is skipped and null is
    // returned, leaving the layout to the dependency mappers.
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked when a layout has several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for unknown tags.
    if (tag == null) {
      return 0;
    }
    // sKeys is empty, so every non-null tag also yields 0 here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for a BR id, e.g. 31 gives "viewModel"; an id outside 0 to 32
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Table from layout tag to layout id, created empty.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Capacity 33 covers ids 0 through 32. Id 0, "_all", is the entry used when every property is
     * meant at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "category");
      sKeys.put(3, "haveUnit");
      sKeys.put(4, "isLock");
      sKeys.put(5, "isSelect");
      sKeys.put(6, "isSend");
      sKeys.put(7, "isShowDivider");
      sKeys.put(8, "item");
      sKeys.put(9, "menu");
      sKeys.put(10, "message");
      sKeys.put(11, "onlyOnValue");
      sKeys.put(12, "option");
      sKeys.put(13, "parameter");
      sKeys.put(14, "replyMaxWidth");
      sKeys.put(15, "showChildTitle");
      sKeys.put(16, "showDivider");
      sKeys.put(17, "showEntranceView");
      sKeys.put(18, "showExecuteView");
      sKeys.put(19, "showGoals");
      sKeys.put(20, "showItemList");
      sKeys.put(21, "showMenuBar");
      sKeys.put(22, "showMessage");
      sKeys.put(23, "showOnOffView");
      sKeys.put(24, "showPWD");
      sKeys.put(25, "showRefresh");
      sKeys.put(26, "showValueListView");
      sKeys.put(27, "showValueView");
      sKeys.put(28, "showWarning");
      sKeys.put(29, "success");
      sKeys.put(30, "value");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "writeEnable");
    }
  }
}
