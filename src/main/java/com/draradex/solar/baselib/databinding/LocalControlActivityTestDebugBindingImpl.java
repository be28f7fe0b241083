/*
 * Builds the test debug binding by mapping its views into a seven-slot array and handing them to
 * the parent constructor. No view reads the view model or any LiveData. There are no observable
 * slots, setViewModel only stores the reference, and executeBindings only clears mDirtyFlags, so a
 * rebind changes nothing on screen.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

public class LocalControlActivityTestDebugBindingImpl extends LocalControlActivityTestDebugBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 6. Slot 0 is the root layout, which is found by its tag instead of an
   * id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(AppResources.id.layout_titlebar, 1);
    sViewsWithIds.put(AppResources.id.btn_back, 2);
    sViewsWithIds.put(AppResources.id.tv_title, 3);
    sViewsWithIds.put(AppResources.id.tv_clear, 4);
    sViewsWithIds.put(AppResources.id.img_divider_top, 5);
    sViewsWithIds.put(AppResources.id.tv_logger, 6);
  }

  public LocalControlActivityTestDebugBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the array size covering slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LocalControlActivityTestDebugBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 reserves no LiveData slots, which matches onFieldChange having no cases to handle.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // Clears the lookup tag on the root layout; setRootTag then marks the root with this binding.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit used. It keeps hasPendingBindings true until executeBindings clears
        // it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.viewModel == variableId) {
      setViewModel((com.draradex.solar.baselib.viewModel.TestDebugViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.solar.baselib.viewModel.TestDebugViewModel ViewModel) {
    // No dirty bit is set and no rebind is requested, so storing a new view model leaves the views
    // untouched.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
