/*
 * Concrete binding for the fault log layout that pushes three LiveData values and one Boolean from
 * its variables into four views. Each input owns a bit in mDirtyFlags: LiveData changes arrive
 * through onFieldChange and set bits 0x1, 0x2 and 0x4, the two setters set 0x8 and 0x10, and
 * invalidateAll sets 0x20. executeBindings takes and clears the flags, then recomputes and writes
 * only the views whose masks overlap them. It also re-registers the LiveData it reads, so later
 * changes flow back into onFieldChange. The constructor resolves twenty-five view slots and forces
 * one full pass.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtActivityFaultLogS1216BindingImpl extends LmtActivityFaultLogS1216Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 24 are listed here by id; slots 0 to 4 hold the views with bound expressions,
        // which mapBindings finds through their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.btn_refresh, 6);
        sViewsWithIds.put(R.id.rl_content, 7);
        sViewsWithIds.put(R.id.tv_header1, 8);
        sViewsWithIds.put(R.id.hs_header, 9);
        sViewsWithIds.put(R.id.tv_header2, 10);
        sViewsWithIds.put(R.id.tv_header3, 11);
        sViewsWithIds.put(R.id.tv_header4, 12);
        sViewsWithIds.put(R.id.tv_header5, 13);
        sViewsWithIds.put(R.id.tv_header6, 14);
        sViewsWithIds.put(R.id.sv_data, 15);
        sViewsWithIds.put(R.id.tv_NoData, 16);
        sViewsWithIds.put(R.id.lv_left, 17);
        sViewsWithIds.put(R.id.hs_content, 18);
        sViewsWithIds.put(R.id.lv_right, 19);
        sViewsWithIds.put(R.id.divider_bottomLine, 20);
        sViewsWithIds.put(R.id.ly_bottom, 21);
        sViewsWithIds.put(R.id.tv_count, 22);
        sViewsWithIds.put(R.id.iv_left, 23);
        sViewsWithIds.put(R.id.iv_right, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * TextView that receives the getDeviceSN value; it has no public field, so only
     * executeBindings writes it.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public LmtActivityFaultLogS1216BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots cover indices 0 to 24, up to the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LmtActivityFaultLogS1216BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 observed local fields: slot 0 is totalPage, 1 is currentPage and 2 is deviceSN.
        // These match the onFieldChange cases and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[20]
            , (com.draradex.lib.localmodetool.view.widget.SubHorizontalScrollView) bindings[18]
            , (com.draradex.lib.localmodetool.view.widget.SubHorizontalScrollView) bindings[9]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (com.draradex.lib.localmodetool.view.widget.ListViewForScrollView) bindings[17]
            , (com.draradex.lib.localmodetool.view.widget.ListViewForScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the expression-bound views are cleared once mapBindings has located them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvIndex.setTag(null);
        this.tvLog.setTag(null);
        this.tvTotal.setTag(null);
        setRootTag(root);
        // Sets bit 0x20, replacing the all-ones initial flags, so the first executeBindings
        // recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x20 lies in every mask executeBindings tests
                // (0x28, 0x31, 0x32, 0x34), so all four views are rewritten.
                mDirtyFlags = 0x20L;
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
        // Returns false for ids other than showLog and viewModel; a value of the wrong type for
        // either id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.showLog == variableId) {
            setShowLog((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.s1216.viewModel.FaultLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 appears only in mask 0x28, so changing showLog rewrites tvLog's visibility and no
     * text.
     */
    public void setShowLog(@Nullable Boolean ShowLog) {
        this.mShowLog = ShowLog;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showLog);
        // Only requests a rebind; the views are written in executeBindings, not in this call.
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model refreshes all three text views
     * and moves their LiveData registrations to the new model's objects.
     */
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.s1216.viewModel.FaultLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalPage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalPage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPage, int fieldId) {
        // Only BR._all marks the view dirty; returning true tells the base class that a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 lies only in mask 0x31, so a totalPage change rewrites tvTotal
                    // alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0x32, so a currentPage change rewrites tvIndex
                    // alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 lies only in mask 0x34, so a deviceSN change rewrites mboundView1
                    // alone.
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
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLog = mShowLog;
        java.lang.String viewModelDeviceSnGetValue = null;
        com.draradex.lib.localmodetool.s1216.viewModel.FaultLogViewModel viewModel = mViewModel;
        int ShowLogIntGone = 0;
        java.lang.Integer viewModelCurrentPageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPage = null;
        java.lang.Integer viewModelTotalPageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceSn = null;
        java.lang.String viewModelCurrentPageGetValueJavaLangObjectNullViewModelCurrentPageToString = null;
        java.lang.String viewModelTotalPageGetValueJavaLangObjectNullViewModelTotalPageToString = null;

        // 0x28 is showLog (0x8) or invalidateAll (0x20); safeUnbox maps null to false, so a null
        // showLog hides tvLog with GONE.
        if ((dirtyFlags & 0x28L) != 0) {
                // read safeUnbox(showLog) ? View.VISIBLE : View.GONE
                ShowLogIntGone = (androidx.databinding.ViewDataBinding.safeUnbox(showLog)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x31 covers a totalPage change, a new view model, or a full invalidate.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTotalPage()
                    viewModelTotalPage = viewModel.getTotalPage();
                }
                // Slot 0 is re-registered on each pass through this block; with a null view model
                // the null argument drops the old registration, so later totalPage changes stop
                // arriving.
                updateLiveDataRegistration(0, viewModelTotalPage);

                if (viewModelTotalPage != null) {
                    // read viewModel.getTotalPage().getValue()
                    viewModelTotalPageGetValue = viewModelTotalPage.getValue();
                }

                // Example: a value of 12 becomes the string "12"; a null model, LiveData or value
                // leaves the text null.
                if (viewModelTotalPageGetValue != null) {
                    // read viewModel.getTotalPage().getValue().toString()
                    viewModelTotalPageGetValueJavaLangObjectNullViewModelTotalPageToString = viewModelTotalPageGetValue.toString();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCurrentPage()
                    viewModelCurrentPage = viewModel.getCurrentPage();
                }
                // Same pattern for slot 1: a new LiveData object replaces the old registration.
                updateLiveDataRegistration(1, viewModelCurrentPage);

                if (viewModelCurrentPage != null) {
                    // read viewModel.getCurrentPage().getValue()
                    viewModelCurrentPageGetValue = viewModelCurrentPage.getValue();
                }

                // Example: currentPage holding 3 gives tvIndex the text "3"; a missing value sets
                // null.
                if (viewModelCurrentPageGetValue != null) {
                    // read viewModel.getCurrentPage().getValue().toString()
                    viewModelCurrentPageGetValueJavaLangObjectNullViewModelCurrentPageToString = viewModelCurrentPageGetValue.toString();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDeviceSN()
                    viewModelDeviceSn = viewModel.getDeviceSN();
                }
                // Slot 2 is re-registered; the String value is used as is, with no conversion.
                updateLiveDataRegistration(2, viewModelDeviceSn);

                if (viewModelDeviceSn != null) {
                    // read viewModel.getDeviceSN().getValue()
                    viewModelDeviceSnGetValue = viewModelDeviceSn.getValue();
                }
        }
        // All writes follow all reads, so each view gets values taken from one snapshot of the
        // flags.
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceSnGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndex, viewModelCurrentPageGetValueJavaLangObjectNullViewModelCurrentPageToString);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.tvLog.setVisibility(ShowLogIntGone);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Writes tvTotal only under the same 0x31 mask that computed its string, so a stale
            // null is never written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, viewModelTotalPageGetValueJavaLangObjectNullViewModelTotalPageToString);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
