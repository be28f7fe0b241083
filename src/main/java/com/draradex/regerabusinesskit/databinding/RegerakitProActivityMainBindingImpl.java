/*
 * Implements the main screen binding. The constructor maps a seven-slot view array, registers the
 * three included layouts as child bindings and schedules a first full rebind. mDirtyFlags holds
 * one bit per source: 0x1 for the category row, 0x2 for the communication bar, 0x4 for the title
 * bar, 0x8 for the view model and 0x10 for a full rebind. setViewModel sets its bit and requests a
 * pass. executeBindings then hands the view model to the communication bar when 0x8 or 0x10 is
 * set, and runs the three children's pending bindings in a fixed order.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProActivityMainBindingImpl extends RegerakitProActivityMainBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 root, 1 content layout, 2 title bar, 3 category row, 4 communication bar, 5
    // list, 6 debug text. Slot 0 includes the title bar and the communication bar, and slot 1, the
    // content layout, includes the category row.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar", "regerakit_pro_layout_communicationbar"},
            new int[] {2, 4},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_titlebar, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_pro_layout_communicationbar});
    sIncludes.setIncludes(1, 
            new String[] {"regerakit_pro_adapter_category_list"},
            new int[] {3},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_pro_adapter_category_list});
    // Views located only by id: lv_catrgory_list maps to slot 5 and tv_debug to slot 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(RegeraKitResources.id.lv_catrgory_list, 5);
    sViewsWithIds.put(RegeraKitResources.id.tv_debug, 6);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public RegerakitProActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RegerakitProActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 reserves ids 0, 1 and 2, which onFieldChange maps to the category
    // row, the communication bar and the title bar.
    super(bindingComponent, root, 3
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.draradex.regerabusinesskit.databinding.RegerakitProLayoutCommunicationbarBinding) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (com.draradex.regerabusinesskit.databinding.RegerakitProAdapterCategoryListBinding) bindings[3]
        , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    // Each included binding is linked to this one so that its rebind requests are forwarded here
    // and run within this binding's pass.
    this.setContainedBinding(this.communicationBarBinding);
    // The content layout carries a mapping tag like the root, so it is cleared here in the same
    // way.
    this.contentLayout.setTag(null);
    this.setContainedBinding(this.categoryListBinding);
    this.setContainedBinding(this.titlebarBinding);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces every bit with the full-rebind bit. Through its 0x18 mask, executeBindings
        // treats this bit the same as a newly set view model.
        mDirtyFlags = 0x10L;
    }
    // Each child is invalidated too, so each one reapplies its own expressions on the next pass.
    titlebarBinding.invalidateAll();
    categoryListBinding.invalidateAll();
    communicationBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's own flags are checked under the lock first, then each child in the order
    // executeBindings runs them. The first pending source returns true.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titlebarBinding.hasPendingBindings()) {
        return true;
    }
    if (categoryListBinding.hasPendingBindings()) {
        return true;
    }
    if (communicationBarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel viewModel) {
    // The field is written before the bit is set, so the next executeBindings reads the new value.
    // notifyPropertyChanged informs observers of this binding, and requestRebind schedules the
    // pass.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titlebarBinding.setLifecycleOwner(lifecycleOwner);
    categoryListBinding.setLifecycleOwner(lifecycleOwner);
    communicationBarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCategoryListBinding((com.draradex.regerabusinesskit.databinding.RegerakitProAdapterCategoryListBinding) object, fieldId);
      case 1 :
        return onChangeCommunicationBar((com.draradex.regerabusinesskit.databinding.RegerakitProLayoutCommunicationbarBinding) object, fieldId);
      case 2 :
        return onChangeTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCategoryListBinding(com.draradex.regerabusinesskit.databinding.RegerakitProAdapterCategoryListBinding CategoryListBinding, int fieldId) {
    // Reacts only to the whole-object change id; any other field id returns false and leaves the
    // flags alone. The two handlers below follow the same rule with bits 0x2 and 0x4.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCommunicationBar(com.draradex.regerabusinesskit.databinding.RegerakitProLayoutCommunicationbarBinding CommunicationBar, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding Titlebar, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during this pass sets bits
      // for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel viewModel = this.viewModel;
    // 0x18 is the view model bit 0x8 plus the full-rebind bit 0x10. Example: after setViewModel
    // alone the flags are 0x8, 0x8 & 0x18 is nonzero, and the bar receives the model. After a
    // title bar change alone the flags are 0x4 and this step is skipped.
    if ((dirtyFlags & 0x18L) != 0) {
      this.communicationBarBinding.setViewModel(viewModel);
    }
    // The children run after the view model has been passed on, so the communication bar applies
    // it in this same pass.
    executeBindingsOn(titlebarBinding);
    executeBindingsOn(categoryListBinding);
    executeBindingsOn(communicationBarBinding);
  }
}
