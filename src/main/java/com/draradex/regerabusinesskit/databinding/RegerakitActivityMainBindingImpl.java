/*
 * Binds the main activity layout by joining five included layouts into one parent binding: a title
 * bar, three category list rows and a communication bar, each with its own binding. It also holds
 * two containers, a list and two text views found by id. A view model given through setViewModel
 * or setVariable is passed on only to the communication bar, during executeBindings. Dirty bits in
 * mDirtyFlags, guarded by synchronizing on this, record what changed. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to the five child
 * bindings, so the whole tree is refreshed, checked and scoped to one lifecycle together.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitActivityMainBindingImpl extends RegerakitActivityMainBinding  {

    /**
     * Describes which layouts are included under which parent. The view in slot 0 holds the title
     * bar and the communication bar at slots 4 and 8, and the views in slots 1, 2 and 3 each hold
     * one category list row, at slots 5, 6 and 7. The 12 passed in is the number of binding slots,
     * matching the array size given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar", "regerakit_layout_communicationbar"},
            new int[] {4, 8},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_titlebar, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_layout_communicationbar});
        sIncludes.setIncludes(1, 
            new String[] {"regerakit_adapter_category_list"},
            new int[] {5},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list});
        sIncludes.setIncludes(2, 
            new String[] {"regerakit_adapter_category_list"},
            new int[] {6},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list});
        sIncludes.setIncludes(3, 
            new String[] {"regerakit_adapter_category_list"},
            new int[] {7},
            new int[] {com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list});
        // Views found by resource id rather than by binding tag, with the slot each lands in: the
        // category list at 9 and the two text views at 10 and 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.lv_catrgory_list, 9);
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.tv_flow, 10);
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.tv_fault, 11);
    }
    /**
     * Root RelativeLayout in slot 0; the shown code only clears its tag and writes nothing else to
     * it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;

    /**
     * Public entry point. mapBindings walks the inflated tree once and fills a 12-slot array using
     * sIncludes and sViewsWithIds, and the private constructor then unpacks that array.
     */
    public RegerakitActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RegerakitActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per included binding, matching the five cases in
        // onFieldChange. The remaining arguments are the slots cast to the base class field types,
        // in the order its constructor declares them.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding) bindings[8]
            , (com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) bindings[5]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Each included binding is registered as contained so it is tied to this parent binding.
        // Clearing tags on the plain views removes the markers that mapBindings used to find them.
        setContainedBinding(this.communicationBar);
        setContainedBinding(this.categoryListThird);
        this.firstContainer.setTag(null);
        setContainedBinding(this.categoryListSecond);
        this.secondContainer.setTag(null);
        setContainedBinding(this.categoryListFirst);
        setContainedBinding(this.titlebar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        // Runs last so every field is assigned before invalidateAll reaches the child bindings. It
        // replaces the all-ones start value with only the invalidateAll bit and schedules the
        // first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR drops any earlier bits, because the invalidateAll bit alone
        // already makes executeBindings treat the view model as changed.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        titlebar.invalidateAll();
        categoryListFirst.invalidateAll();
        categoryListSecond.invalidateAll();
        categoryListThird.invalidateAll();
        communicationBar.invalidateAll();
        // The children are invalidated first, so this one rebind request also covers their pending
        // work when executeBindings runs them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The children are then checked in order, and the first
        // one with pending work ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (categoryListFirst.hasPendingBindings()) {
            return true;
        }
        if (categoryListSecond.hasPendingBindings()) {
            return true;
        }
        if (categoryListThird.hasPendingBindings()) {
            return true;
        }
        if (communicationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is handled. For any other id nothing is stored and false is
        // returned, so a caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.AbsMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.AbsMainViewModel MainViewModel) {
        // The reference is stored before the flag is set, so a rebind triggered by that flag sees
        // the new view model. notifyPropertyChanged then tells observers of this binding that
        // viewModel changed.
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to every child binding, so their observers follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        categoryListFirst.setLifecycleOwner(lifecycleOwner);
        categoryListSecond.setLifecycleOwner(lifecycleOwner);
        categoryListThird.setLifecycleOwner(lifecycleOwner);
        communicationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which included binding raised the change. Each handler marks its own
        // dirty bit and returns true, while an id outside 0 to 4 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryListOne((com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) object, fieldId);
            case 1 :
                return onChangeCommunicationBar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding) object, fieldId);
            case 2 :
                return onChangeCategoryListTwo((com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) object, fieldId);
            case 3 :
                return onChangeCategoryListThree((com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) object, fieldId);
            case 4 :
                return onChangeTitleBar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with the _all id marks this binding dirty. A change to a single named
     * property returns false and leaves the flags alone; the four handlers below follow the same
     * rule with their own bit.
     */
    private boolean onChangeCategoryListOne(com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding CategoryListOne, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommunicationBar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding CommunicationBar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryListTwo(com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding CategoryListTwo, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryListThree(com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding CategoryListThree, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding TitleBar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerabusinesskit.viewModel.AbsMainViewModel viewModel = mMainViewModel;
        // 0x60 combines the viewModel and invalidateAll bits. For example, after setViewModel the
        // flags are 0x20 and the view model is forwarded. After only a title bar change they are
        // 0x10, 0x10 & 0x60 is 0, and the communication bar keeps its current view model.
        if ((dirtyFlags & 0x60L) != 0) {
            communicationBar.setViewModel(viewModel);
        }
        // Every child is run whatever bits were set, so bindings pending in the children are
        // applied in this same pass.
        executeBindingsOn(titlebar);
        executeBindingsOn(categoryListFirst);
        executeBindingsOn(categoryListSecond);
        executeBindingsOn(categoryListThird);
        executeBindingsOn(communicationBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryListOne
        flag 1 (0x2L): communicationBar
        flag 2 (0x4L): categoryListTwo
        flag 3 (0x8L): categoryListThree
        flag 4 (0x10L): titleBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
