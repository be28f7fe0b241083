/*
 * Implements the item-list pager binding, which shows or hides the list container according to the
 * view model's batch-setting LiveData. setViewModel and the LiveData callback set bits in
 * mDirtyFlags. executeBindings takes and clears those bits, re-registers the observer on the
 * current LiveData in slot 0, and unboxes the value. It then sets the container to VISIBLE when
 * the value is true and to GONE otherwise. Once the LiveData is registered, a later value change
 * sets flag 0x1 through onFieldChange, and the base class then schedules another pass.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProFragmentItemListPagerBindingImpl extends RegerakitProFragmentItemListPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // btn_submit and lv_item_list have ids but no expressions, so they take slots 2 and 3; slot 0
    // is the root and slot 1 the list container.
    sViewsWithIds.put(RegeraKitResources.id.btn_submit, 2);
    sViewsWithIds.put(RegeraKitResources.id.lv_item_list, 3);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public RegerakitProFragmentItemListPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots are mapped: the root, the container, the submit button and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RegerakitProFragmentItemListPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the batch-setting LiveData observer that
    // executeBindings registers.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.rlListContainer.setTag(null);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts from the invalidate-all bit 0x4 so the first pass sets the container's visibility.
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
      setViewModel((com.draradex.regerabusinesspro.viewModel.ItemListProViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.regerabusinesspro.viewModel.ItemListProViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 0x2 makes the next pass fetch the LiveData from the new model and move the observer
      // registration to it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field; any other id returns false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelBatchSettingLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelBatchSettingLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBatchSettingLiveData, int fieldId) {
    // Only a change to the whole value sets the flag; returning true tells the base class to
    // schedule a rebind.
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
    com.draradex.regerabusinesspro.viewModel.ItemListProViewModel viewModel = mViewModel;
    int viewModelBatchSettingLiveDateViewVISIBLEViewGONE = 0;
    java.lang.Boolean viewModelBatchSettingLiveDateGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBatchSettingLiveDate = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBatchSettingLiveDate = false;

    // Mask 0x7 covers the LiveData, view model and invalidate-all bits, so any of them causes the
    // value to be read again.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.batchSettingLiveDate
          viewModelBatchSettingLiveDate = viewModel.getBatchSettingLiveDate();
        }
        // Called even with null, so the observer on a previous LiveData is dropped when the model
        // is null or returns none.
        updateLiveDataRegistration(0, viewModelBatchSettingLiveDate);


        // If the LiveData is null or holds no value, the value stays null and safeUnbox turns it
        // into false. For example, a fresh model with no value posted leaves the container GONE.
        if (viewModelBatchSettingLiveDate != null) {
          // read viewModel.batchSettingLiveDate.getValue()
          viewModelBatchSettingLiveDateGetValue = viewModelBatchSettingLiveDate.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.batchSettingLiveDate.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelBatchSettingLiveDate = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBatchSettingLiveDateGetValue);
      if((dirtyFlags & 0x7L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxViewModelBatchSettingLiveDate) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.batchSettingLiveDate.getValue()) ? View.VISIBLE : View.GONE
        viewModelBatchSettingLiveDateViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelBatchSettingLiveDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Visibility is written whenever any of the three bits was set, even if the resulting value is
    // the same as before.
    if ((dirtyFlags & 0x7L) != 0) {

      this.rlListContainer.setVisibility(viewModelBatchSettingLiveDateViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.batchSettingLiveDate
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
      flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.batchSettingLiveDate.getValue()) ? View.VISIBLE : View.GONE
      flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.batchSettingLiveDate.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
