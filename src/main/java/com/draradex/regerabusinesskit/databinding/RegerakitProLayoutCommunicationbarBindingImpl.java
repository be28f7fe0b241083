/*
 * Implements the communication bar binding. It writes the view model's device SN LiveData value
 * into the text view in slot 1, while the other id-bearing views are only exposed as fields. The
 * divider in slot 2 is wrapped in its own binding when that view is present. setViewModel and the
 * LiveData callback set bits in mDirtyFlags. executeBindings clears those bits, re-registers the
 * observer on the current device SN LiveData, and writes its value as the text.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProLayoutCommunicationbarBindingImpl extends RegerakitProLayoutCommunicationbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The seven id-only views take slots 3 to 9; slot 0 is the root, slot 1 the device SN text
    // view and slot 2 the divider.
    sViewsWithIds.put(RegeraKitResources.id.iv_communication_icon, 3);
    sViewsWithIds.put(RegeraKitResources.id.tv_communication_item0, 4);
    sViewsWithIds.put(RegeraKitResources.id.ly_communication_item2, 5);
    sViewsWithIds.put(RegeraKitResources.id.tv_communication_item2, 6);
    sViewsWithIds.put(RegeraKitResources.id.iv_connection_status, 7);
    sViewsWithIds.put(RegeraKitResources.id.tv_connection_status, 8);
    sViewsWithIds.put(RegeraKitResources.id.btn_connect, 9);
  }
  // views
  @Nullable
  private final RegerakitLayoutDividerBinding viewDivider;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  public RegerakitProLayoutCommunicationbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover the root, the text view, the divider and the seven id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private RegerakitProLayoutCommunicationbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the device SN observer.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    this.rootLayout.setTag(null);
    // the included divider layout is optional
    Object dividerView = bindings[2];
    // When the divider view exists, it is bound through its own binding class; otherwise
    // viewDivider is null.
    this.viewDivider = dividerView != null ? RegerakitLayoutDividerBinding.bind((View) dividerView) : null;
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Starts from the invalidate-all bit 0x4 so the first pass fills in the device SN text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Any other variable id is ignored and returns false.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 0x2 makes the next pass fetch the device SN LiveData from the new model and move the
      // observer to it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field; other ids return false and trigger no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
    // Only a change to the whole value sets flag 0x1; returning true makes the base class schedule
    // a rebind.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel viewModel = mViewModel;
    java.lang.String viewModelDeviceSNValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceSN = null;

    // Mask 0x7 covers the device SN, view model and invalidate-all bits, so any of them causes the
    // value to be read again.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.deviceSN
          viewModelDeviceSN = viewModel.getDeviceSN();
        }
        // Called even with null so the observer on an earlier LiveData is dropped when the model
        // is null or returns none.
        updateLiveDataRegistration(0, viewModelDeviceSN);


        // If the model, the LiveData or its value is null, the text stays null and the view is
        // cleared.
        if (viewModelDeviceSN != null) {
          // read viewModel.deviceSN.getValue()
          viewModelDeviceSNValue = viewModelDeviceSN.getValue();
        }
    }
    // The text is written whenever any of the three bits was set, even if the value is unchanged.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceSNValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.deviceSN
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
