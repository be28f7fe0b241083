/*
 * Keeps two views of the base main layout in step with an AbsBaseMainViewModel. tvStatus shows the
 * string from getSnLiveData, and tvHint is shown or hidden by the Boolean from
 * getDebugEnableLiveData. setViewModel and the two LiveData observers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose bits are set. Bit 0x1 marks the title LiveData, 0x2 the visibility
 * LiveData, 0x4 a new view model and 0x8 a full invalidation, so mask 0xd selects tvStatus work
 * and 0xe selects tvHint work.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

public class LocalControlActivityBaseMainBindingImpl extends LocalControlActivityBaseMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 3 to 10 of the bindings array. Slots 0 to 2 hold the root, tvStatus and
   * tvHint, which mapBindings finds by their binding tags rather than by ids.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(AppResources.id.layout_titlebar, 3);
    sViewsWithIds.put(AppResources.id.btn_back, 4);
    sViewsWithIds.put(AppResources.id.tv_title, 5);
    sViewsWithIds.put(AppResources.id.img_divider_top, 6);
    sViewsWithIds.put(AppResources.id.vp_fragment, 7);
    sViewsWithIds.put(AppResources.id.img_divider_bottom, 8);
    sViewsWithIds.put(AppResources.id.layout_tab, 9);
    sViewsWithIds.put(AppResources.id.view_cover, 10);
  }

  public LocalControlActivityBaseMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the bindings array size: one entry for each index from 0 to 10 read in the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LocalControlActivityBaseMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 reserves two LiveData slots, 0 for the title and 1 for visibility, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.google.android.material.tabs.TabLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.view.View) bindings[10]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        );
    // The tags on the views at slots 0 to 2 were only needed for lookup. setRootTag then tags the
    // root with this binding so bind can find it again.
    this.layoutRoot.setTag(null);
    this.tvStatus.setTag(null);
    this.tvHint.setTag(null);
    setRootTag(root);
    // 0x8 matches both 0xd and 0xe, so the first executeBindings fills tvStatus and tvHint.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x8 alone already covers every binding in this class.
        mDirtyFlags = 0x8L;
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
    // Returns false for any other id, telling the caller that the variable does not belong to this
    // layout.
    if (BindingIds.viewModel == variableId) {
      setViewModel((com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 falls in both masks, so both views rebind and the old view model's LiveData are
      // swapped for the new one's.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  /**
   * Called when a registered LiveData emits; returning true schedules a rebind. The slot numbers
   * come from the updateLiveDataRegistration calls in executeBindings.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Only the whole-object change id is handled, which is the id a LiveData emission reports.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisible(MutableLiveData<Boolean> ViewModelVisible, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a change that arrives mid-bind sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGetValue = null;
    com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel viewModel = mViewModel;
    boolean viewModelVisibleGetValue = false;
    LiveData<java.lang.String> viewModelTitle = null;
    int viewModelVisibleViewVISIBLEViewGONE = 0;
    LiveData<java.lang.Boolean> viewModelVisible = null;
    java.lang.Boolean viewModelVisibleGetValueJavaLangObjectNullBoolean = null;

    if ((dirtyFlags & 0xdL) != 0) {
        // read viewModel != null ? viewModel.getSnLiveData() : null
        viewModelTitle = (viewModel != null) ? viewModel.getSnLiveData() : null;
        // Registering slot 0 again drops the observer on any earlier LiveData, so a replaced or
        // null view model stops driving tvStatus.
        updateLiveDataRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
            // read viewModel.getSnLiveData().getValue()
            viewModelTitleGetValue = viewModelTitle.getValue();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // read viewModel != null ? viewModel.getDebugEnableLiveData() : null
        viewModelVisible = (viewModel != null) ? viewModel.getDebugEnableLiveData() : null;
        updateLiveDataRegistration(1, viewModelVisible);


        // With no view model or no value the Boolean stays null, and safeUnbox turns that into
        // false. For example, a debug LiveData still holding null leaves tvHint GONE; only a held
        // true gives VISIBLE.
        if (viewModelVisible != null) {
            // read viewModel.getDebugEnableLiveData().getValue()
            viewModelVisibleGetValueJavaLangObjectNullBoolean = viewModelVisible.getValue();
        }
        // read safeUnbox(viewModel.getDebugEnableLiveData().getValue())
        viewModelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGetValueJavaLangObjectNullBoolean);
        if((dirtyFlags & 0xeL) != 0) {
            if(viewModelVisibleGetValue) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // read safeUnbox(viewModel.getDebugEnableLiveData().getValue()) ? View.VISIBLE : View.GONE
        viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // The title is passed through as read, so it is null when there is no view model or no
        // value yet.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        this.tvHint.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
    }
  }
  /**
   * This all-ones start is replaced by 0x8 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
