/*
 * Binds one list row of the local-control screen to four inputs: enabled and visible flags, a
 * selected flag and a Parameter whose title, first value, loading state and label flag drive the
 * row. Each setter stores its input, sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, then updates only the views tied to the bits
 * that were set. Bit 0x10 stands for a full refresh, so the invalidateAll call at the end of
 * construction makes the first pass set every view. mDirtyFlags is shared by the setters and the
 * binding pass and is only touched under the object's lock.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.solar.baselib.BindingIds;

public class LocalControlAdapterItemBindingImpl extends LocalControlAdapterItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view with id layout_value_right is found by id, and it goes into slot 9;
        // mapBindings fills the other slots of the ten-entry array from the layout's tagged views.
        sViewsWithIds.put(com.draradex.solar.baselib.AppResources.id.layout_value_right, 9);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout valueLayout;
    @NonNull
    private final android.widget.ProgressBar loadingBar;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView iconView;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public LocalControlAdapterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a ten-slot array (indices 0 to 9), which
        // the private constructor casts into typed views; a slot whose view has another type makes
        // the cast throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));

    }
    private LocalControlAdapterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 9, 5, 3 and 4 go to the superclass constructor in that order, while slots 0, 1,
        // 2, 7 and 8 become this class's private views; a local field count of 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, which
        // leaves the tag free for other code.
        this.imgIcon.setTag(null);
        this.recyclerList.setTag(null);
        this.rootLayout =  (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView =  (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.valueLayout =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.valueLayout.setTag(null);
        this.loadingBar =  (android.widget.ProgressBar) bindings[7];
        this.loadingBar.setTag(null);
        this.iconView =  (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.iconView.setTag(null);
        this.tvName.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Must come last, because it schedules the first full bind, and that bind reads every view
        // field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, because 0x10 is part of every
                // mask that executeBindings tests (0x11, 0x12, 0x14, 0x18), so this one bit
                // refreshes every group.
                mDirtyFlags = 0x10L;
        }
        // Only schedules the work; views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not use, so a caller can tell the variable was
        // ignored; a value of the wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BindingIds.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (BindingIds.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (BindingIds.parameter == variableId) {
            setParameter((com.draradex.solar.baselib.entity.item.Parameter) variable);
        }
        else if (BindingIds.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        // The field is written before the dirty bit is set under the lock, so a binding pass that
        // sees bit 0x1 also reads the new value.
        this.mEnabled = Enabled;
        synchronized(this) {
            // Bit 0x1 marks enabled; visible, parameter and selected use 0x2, 0x4 and 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.enabled);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.visible);
        super.requestRebind();
    }
    @Override
    public void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter Parameter) {
        // Null is allowed; the next pass then treats the row as a non-label with no title, no
        // value text and the loading bar hidden.
        this.mParameter = Parameter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.parameter);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the row changes only through
        // the four setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a setter called during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parameterTitleTxt = null;
        int parameterLoadingVisibleInt = 0;
        java.util.ArrayList<java.lang.String> parameterValues = null;
        com.draradex.solar.baselib.entity.item.Title parameterTitle = null;
        boolean parameterLoading = false;
        int rootLayoutBackgroundColor = 0;
        java.lang.String parameterValuesGetInt0 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMEnabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMSelected = false;
        boolean parameterIsLable = false;
        int parameterIsLableValueLayoutGoneValueLayoutVisibleInt = 0;
        int parameterIsLableTitleViewVisibleTitleViewGoneInt = 0;
        int mEnabledTvValueVisibleTvValueGoneInt = 0;
        int mEnabledRecyclerListGoneRecyclerListVisibleInt = 0;
        int mVisibleImgIconVisibleImgIconGoneInt = 0;
        int mSelectedIconViewVisibleIconViewGoneInt = 0;
        // Fields are copied to locals once, so every view in this pass is set from the same values
        // even if a setter runs meanwhile.
        java.lang.Boolean mSelected = this.mSelected;
        java.lang.Boolean mEnabled = this.mEnabled;
        java.lang.Boolean mVisible = this.mVisible;
        com.draradex.solar.baselib.entity.item.Parameter mParameter = this.mParameter;

        // Example: after setSelected(true) alone the snapshot is 0x8, so this test (0x11) fails
        // and only the two 0x18 blocks run, which updates iconView alone.
        if ((dirtyFlags & 0x11L) != 0) {

                    // safeUnbox turns a null Boolean into false, so a null enabled shows
                    // recyclerList and hides tvValue.
                    androidxDatabindingViewDataBindingSafeUnboxMEnabled = androidx.databinding.ViewDataBinding.safeUnbox(mEnabled);
                if((dirtyFlags & 0x11L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMEnabled) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(mEnabled) ? View.VISIBLE : View.GONE
                    mEnabledTvValueVisibleTvValueGoneInt = ((androidxDatabindingViewDataBindingSafeUnboxMEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(mEnabled) ? View.GONE : View.VISIBLE
                    mEnabledRecyclerListGoneRecyclerListVisibleInt = ((androidxDatabindingViewDataBindingSafeUnboxMEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    // A null visible flag unboxes to false and hides imgIcon.
                    androidxDatabindingViewDataBindingSafeUnboxMVisible = androidx.databinding.ViewDataBinding.safeUnbox(mVisible);
                if((dirtyFlags & 0x12L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMVisible) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(mVisible) ? View.VISIBLE : View.GONE
                    mVisibleImgIconVisibleImgIconGoneInt = ((androidxDatabindingViewDataBindingSafeUnboxMVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {


                // With a null Parameter every derived value keeps its default: no title or value
                // text, loading false and label false.
                if (mParameter != null) {
                    // read mParameter.title
                    parameterTitle = mParameter.getTitle();
                    // read mParameter.values
                    parameterValues = mParameter.getValues();
                    // read mParameter.loading
                    parameterLoading = mParameter.getLoading();
                    // read mParameter.isLable()
                    parameterIsLable = mParameter.isLable();
                }


                if((dirtyFlags & 0x14L) != 0) {
                    // A loading parameter shows loadingBar; any other parameter hides it.
                    if(parameterLoading) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // A label row shows titleView, hides valueLayout and takes the
                // local_control_bg_window color as its background; any other row hides titleView,
                // shows valueLayout and gets the platform white.
                if((dirtyFlags & 0x14L) != 0) {
                    if(parameterIsLable) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                // A null title leaves both titleView and tvName without text instead of throwing.
                if (parameterTitle != null) {
                    // read parameterTitle.getTxt()
                    parameterTitleTxt = parameterTitle.getTxt();
                }
                // getFromList returns null for an index past the end, so an empty values list
                // leaves tvValue without text instead of throwing.
                if (parameterValues != null) {
                    // read parameterValues[0]
                    parameterValuesGetInt0 = getFromList(parameterValues, 0);
                }
                    // read parameterLoading ? View.VISIBLE : View.GONE
                    parameterLoadingVisibleInt = ((parameterLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read parameterIsLable ? View.GONE : View.VISIBLE
                    parameterIsLableValueLayoutGoneValueLayoutVisibleInt = ((parameterIsLable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read parameterIsLable ? View.VISIBLE : View.GONE
                    parameterIsLableTitleViewVisibleTitleViewGoneInt = ((parameterIsLable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read parameterIsLable ? local_control_bg_window : android.R.color.white
                    rootLayoutBackgroundColor = ((parameterIsLable) ? (getColorFromResource(rootLayout, com.draradex.solar.baselib.AppResources.color.local_control_bg_window)) : (getColorFromResource(rootLayout, android.R.color.white)));
        }
        if ((dirtyFlags & 0x18L) != 0) {

                    // A null selected flag unboxes to false and hides iconView.
                    androidxDatabindingViewDataBindingSafeUnboxMSelected = androidx.databinding.ViewDataBinding.safeUnbox(mSelected);
                if((dirtyFlags & 0x18L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMSelected) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(mSelected) ? View.VISIBLE : View.GONE
                    mSelectedIconViewVisibleIconViewGoneInt = ((androidxDatabindingViewDataBindingSafeUnboxMSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Views are written only after every value is computed, and they reuse the same masks, so
        // each view changes only when its own input or 0x10 was marked.
        if ((dirtyFlags & 0x12L) != 0) {

            this.imgIcon.setVisibility(mVisibleImgIconVisibleImgIconGoneInt);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.recyclerList.setVisibility(mEnabledRecyclerListGoneRecyclerListVisibleInt);
            this.tvValue.setVisibility(mEnabledTvValueVisibleTvValueGoneInt);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The color is wrapped in a ColorDrawable, which replaces the root's background each
            // time the parameter changes.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(rootLayoutBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, parameterTitleTxt);
            this.titleView.setVisibility(parameterIsLableTitleViewVisibleTitleViewGoneInt);
            this.valueLayout.setVisibility(parameterIsLableValueLayoutGoneValueLayoutVisibleInt);
            this.loadingBar.setVisibility(parameterLoadingVisibleInt);
            // tvName gets the same title text as titleView, and tvValue gets the first entry of
            // the values list.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, parameterTitleTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, parameterValuesGetInt0);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.iconView.setVisibility(mSelectedIconViewVisibleIconViewGoneInt);
        }
    }
}
