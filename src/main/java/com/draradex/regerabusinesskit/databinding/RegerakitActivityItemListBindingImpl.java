/*
 * Concrete item list binding that maps a four-slot view array into the base fields and tracks
 * rebinding with one dirty-flag word. Slot 0 is the root and slot 1 the included title bar, while
 * ly_tab and vp_item_list fill slots 2 and 3 for tabLayout and viewPager. The title bar is the one
 * observed object and its notices set bit 0x1. Both invalidation and binding passes are forwarded
 * to it.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitActivityItemListBindingImpl extends RegerakitActivityItemListBinding {
 @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

 @NonNull
  private final LinearLayoutCompat mboundView0;

 /**
  * invalidateAll replaces this value with 4L, and executeBindings resets it to 0. Bit 0x1 stands
  * for a title bar change.
  */
 private long mDirtyFlags = -1L;

 static{
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"regerakit_layout_titlebar"}, new int[]{1}, new int[]{com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.ly_tab, 2);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.vp_item_list, 3);
  }

 public RegerakitActivityItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  // The 4 is the slot count; it covers slots 0 to 3, which the constructor below reads.
  this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}

 private RegerakitActivityItemListBindingImpl(DataBindingComponent bindingComponent, View root,
     Object[] bindings) {
  super(bindingComponent, root, 1
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
  this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
  this.mboundView0.setTag(null);
  setContainedBinding(this.titlebar);
  setRootTag(root);
  // Runs last, so the first rebind sees every field set and the title bar registered.
  invalidateAll();
}

 @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    titlebar.invalidateAll();
    requestRebind();
  }

 @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

 @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted and its value is cast to ItemListViewModel. Every other id
    // returns false.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.draradex.regerabusinesskit.viewModel.ItemListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

@Override
public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.ItemListViewModel ViewModel) {
  // Only stores the reference for getViewModel. No flag is set and no rebind is requested.
  this.itemListViewModel = ViewModel;
}

 @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(titlebar);
  }

 @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included title bar observes with the same lifecycle owner.
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

 @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((RegerakitLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }

 private boolean onChangeTitlebar(RegerakitLayoutTitlebarBinding Titlebar, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
