/*
 * Implements the item list binding. The constructor maps the inflated tree into a four-slot array,
 * wires the included title bar as a child binding and marks everything dirty so that a first pass
 * runs. Dirty state lives in mDirtyFlags under the object lock: bit 0x1 is set when the title bar
 * reports a whole-object change, and 0x4 means a full rebind. executeBindings reads no variable of
 * its own; it clears the flags and then runs the title bar's pending bindings.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProActivityItemListBindingImpl extends RegerakitProActivityItemListBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root, holds one include: the title bar layout, mapped to slot 1. The size 4
    // covers the root, the include, the tab strip and the pager.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar"},
            new int[] {1},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_titlebar});
    // Views found by id: ly_tab goes to slot 2 and vp_item_list to slot 3, matching the casts in
    // the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(RegeraKitResources.id.ly_tab, 2);
    sViewsWithIds.put(RegeraKitResources.id.vp_item_list, 3);
  }
  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public RegerakitProActivityItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RegerakitProActivityItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives the title bar local id 0, which is the one case onFieldChange
    // dispatches on.
    super(bindingComponent, root, 1
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    // Makes the title bar forward its rebind requests to this binding, so both run in one pass.
    this.setContainedBinding(this.titlebarBinding);
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the mapping tag on the root, and setRootTag then records this binding on root for
    // later bind lookups.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment: any earlier bits are replaced by the single full-rebind bit.
        mDirtyFlags = 0x4L;
    }
    // Invalidating the child as well keeps hasPendingBindings true until both the parent and the
    // child have run.
    titlebarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks this binding's own flags under the lock first and then the child's, so pending child
    // work alone also counts as pending.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titlebarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.draradex.regerabusinesspro.viewModel.ItemListProViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.regerabusinesspro.viewModel.ItemListProViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titlebarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding Titlebar, int fieldId) {
    // Only the whole-object change id marks the title bar dirty. Any other field id returns false
    // and schedules nothing here.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the child runs, so a change that arrives during the child pass sets
    // fresh bits for the next pass instead of being erased.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(titlebarBinding);
  }
}
