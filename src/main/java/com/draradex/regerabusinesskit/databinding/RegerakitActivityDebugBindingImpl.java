/*
 * Concrete debug screen binding that maps the inflated view tree into the base class's fields and
 * keeps one dirty-flag word for rebinding. The constructor builds an eight-slot array from the
 * static include and id tables, casts each slot into a field, registers the title bar as a
 * contained binding, and invalidates everything so the first pass binds. executeBindings clears
 * the flags and forwards to the title bar. It reads neither the view model nor showGoals, so
 * setting them only stores the reference.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitActivityDebugBindingImpl extends RegerakitActivityDebugBinding {
 @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

 @NonNull
  private final ConstraintLayout mboundView0;

 /**
  * Bit 0x1 marks a change in the title bar binding, and invalidateAll writes 8L. Starting at -1L
  * makes hasPendingBindings report true before anything has run.
  */
 private long mDirtyFlags = -1L;

 static{
    // Slot 0 is the root, slot 1 the included title bar, and slots 2 to 7 the views with ids
    // listed below. For example, btn_calc_crc maps to slot 4, which the constructor casts to
    // btnCalcCrc.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"regerakit_layout_titlebar"}, new int[]{1}, new int[]{com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.lv_command_list, 2);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.spDebugGoals, 3);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.btn_calc_crc, 4);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.ly_command, 5);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.et_command, 6);
    sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.btn_send, 7);
  }

 public RegerakitActivityDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
}

 private RegerakitActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root,
     Object[] bindings) {
  // The 1 is the local field count, matching the single observed object, the title bar, which
  // onFieldChange handles as localFieldId 0.
  super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
        , (android.widget.Spinner) bindings[3]
        );
  this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
  this.mboundView0.setTag(null);
  // Registers the title bar so that its change notices arrive at onFieldChange.
  setContainedBinding(this.titlebar);
  setRootTag(root);
  invalidateAll();
}

 @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8L;
    }
    // The title bar keeps its own flags, so it is invalidated separately.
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
    // Pending work in the included title bar counts too, even when this binding's own flags are
    // zero.
    if (titlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

 @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for unknown ids so a caller can tell the variable was not taken. A value of
    // the wrong type fails the cast.
    if (BindingVariables.showGoals == variableId) {
      setShowGoals((Boolean) variable);
    }
    else if (BindingVariables.viewModel == variableId) {
      setDebugViewModel((com.draradex.regerabusinesskit.viewModel.DebugViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

@Override
public void setDebugViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.DebugViewModel ViewModel) {
  this.debugViewModel = ViewModel;
}

@Override
public void setShowGoals(@Nullable Boolean ShowGoals) {
  this.showGoals = ShowGoals;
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
    // Only a whole-binding notice (id 0) sets bit 0x1. Any other field id leaves the flags alone
    // and returns false.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
