/*
 * Concrete binding for the item-list row that maps bindable variables onto view visibility and
 * text through a bitmask of dirty flags. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes the flags atomically, computes
 * only the values whose bits are set, and applies them to the views. invalidateAll sets a
 * dedicated bit that every mask includes, so a full refresh recomputes everything. Access to
 * mDirtyFlags is synchronized because setters and the binding pass may run at different times.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.ItemEntity;

public class RegerakitProAdapterItemListBindingImpl extends RegerakitProAdapterItemListBinding {

    /**
     * This row includes no other layouts, so the include table stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with plain ids are given fixed slots at the end of the bindings array, after the
        // slots found through binding tags.
        sViewsWithIds = new SparseIntArray();
        // Slot 9 becomes the divider field and slot 10 becomes valueText in the constructor below.
        sViewsWithIds.put(RegeraKitResources.id.target, 9);
        sViewsWithIds.put(RegeraKitResources.id.tv_value, 10);
    }

    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    /**
     * Kept private because only this class sets its visibility, from showArrow.
     */
    @NonNull
    private final AppCompatImageView arrowView;

    /**
     * mapBindings walks the root view and fills an array of 11 slots; both the tagged views and
     * the two id-mapped views must fall within that size.
     */
    public RegerakitProAdapterItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the bindings array by slot index into the typed view fields, so each index must
     * match the slot assigned to that view during mapping.
     */
    private RegerakitProAdapterItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.SwitchCompat) bindings[6]
                , (android.view.View) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
        // Clears the tags that were used to find these views during mapping; the views found by id
        // keep whatever tags they have.
        this.triggerText.setTag(null);
        this.iconView.setTag(null);
        this.listView.setTag(null);
        this.valueLayout.setTag(null);
        // The root and arrow views are not part of the public field set, so they are taken from
        // slots 0 and 8 here.
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowView = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.arrowView.setTag(null);
        this.switchView.setTag(null);
        this.titleText.setTag(null);
        this.unitText.setTag(null);
        // Attaches this binding to the root view so that a later bind call on the same view can
        // find it.
        setRootTag(root);
        // Marks every value dirty so the first binding pass fills all views even if no setter is
        // ever called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags: 0x200 is included in every mask in executeBindings, so
     * this single bit forces every value to be recomputed, and any flags set earlier are made
     * redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is set, including the full-refresh bit, without
     * running the binding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point used by adapters that set variables by id; an unknown id returns false
     * so callers can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setItem((ItemEntity) variable);
        } else if (BindingVariables.showValue == variableId) {
            setShowValue((Boolean) variable);
        } else if (BindingVariables.showArrow == variableId) {
            setShowArrow((Boolean) variable);
        } else if (BindingVariables.showDetail == variableId) {
            setShowDetail((Boolean) variable);
        } else if (BindingVariables.showTrigger == variableId) {
            setShowTrigger((Boolean) variable);
        } else if (BindingVariables.showSwitch == variableId) {
            setShowSwitch((Boolean) variable);
        } else if (BindingVariables.showUnit == variableId) {
            setShowUnit((Boolean) variable);
        } else if (BindingVariables.showIcon == variableId) {
            setShowIcon((Boolean) variable);
        } else if (BindingVariables.showList == variableId) {
            setShowList((Boolean) variable);
        } else {
            // A known id with a value of the wrong type would fail on the casts above instead of
            // reaching this branch.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, since the local field count is 0, so there are no field
     * changes to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 marks the item; executeBindings then re-reads both the title text and the unit from
     * it.
     */
    @Override
    public void setItem(@Nullable com.draradex.regerakitpro.entity.ItemEntity Item) {
        this.item = Item;
        synchronized (this) {
            // ORs rather than assigns, so flags from earlier setters survive until the next pass;
            // for example, calling setItem and then setShowValue leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property changed, and is separate from the view
        // update below.
        notifyPropertyChanged(BindingVariables.item);
        // Several setters called in a row still share one scheduled pass, because each pass reads
        // and clears all the accumulated flags together.
        super.requestRebind();
    }

    @Override
    public void setShowValue(@Nullable java.lang.Boolean ShowValue) {
        this.showValue = ShowValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.showValue);
        super.requestRebind();
    }

    @Override
    public void setShowArrow(@Nullable java.lang.Boolean ShowArrow) {
        this.showArrow = ShowArrow;
        synchronized (this) {
            // Bit assignments used by executeBindings: item 0x1, showValue 0x2, showTrigger 0x8,
            // showArrow 0x10, showList 0x20, showIcon 0x40, showSwitch 0x80, showUnit 0x100.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.showArrow);
        super.requestRebind();
    }

    @Override
    public void setShowDetail(@Nullable java.lang.Boolean ShowDetail) {
        this.showDetail = ShowDetail;
    }

    @Override
    public void setShowTrigger(@Nullable java.lang.Boolean ShowTrigger) {
        this.showTrigger = ShowTrigger;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.showTrigger);
        super.requestRebind();
    }

    @Override
    public void setShowSwitch(@Nullable java.lang.Boolean ShowSwitch) {
        this.showSwitch = ShowSwitch;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.showSwitch);
        super.requestRebind();
    }

    @Override
    public void setShowUnit(@Nullable java.lang.Boolean ShowUnit) {
        this.showUnit = ShowUnit;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.showUnit);
        super.requestRebind();
    }

    @Override
    public void setShowIcon(@Nullable java.lang.Boolean ShowIcon) {
        this.showIcon = ShowIcon;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.showIcon);
        super.requestRebind();
    }

    @Override
    public void setShowList(@Nullable java.lang.Boolean ShowList) {
        this.showList = ShowList;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.showList);
        super.requestRebind();
    }

    /**
     * Runs in two phases: it first computes texts and visibilities for the dirty bits only, then
     * applies them to the views under the same masks, so views whose values did not change are not
     * touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakitpro.entity.ItemEntity item = this.item;
        java.lang.Boolean showValue = this.showValue;
        java.lang.Boolean showTrigger = this.showTrigger;
        java.lang.Boolean showArrow = this.showArrow;
        java.lang.Boolean showList = this.showList;
        java.lang.Boolean showIcon = this.showIcon;
        java.lang.Boolean showSwitch = this.showSwitch;
        java.lang.Boolean showUnit = this.showUnit;
        int valueLayoutAndroidVisibilityShowValueVisibleInvisible = 0;
        java.lang.String itemTitleTxt = null;
        int iconViewAndroidVisibilityShowIconVisibleGone = 0;
        int listViewAndroidVisibilityShowListVisibleGone = 0;
        java.lang.String itemUnit = null;
        int triggerTextAndroidVisibilityShowTriggerVisibleGone = 0;
        int arrowViewAndroidVisibilityShowArrowVisibleGone = 0;
        int switchViewAndroidVisibilityShowSwitchVisibleGone = 0;
        int unitTextAndroidVisibilityShowUnitVisibleGone = 0;
        com.draradex.regerakitpro.entity.TitleEntity itemTitle = null;

        // Mask 0x201 is the item bit or the full-refresh bit; when item is null, both texts stay
        // null, and they are still applied, which clears the views.
        if ((dirtyFlags & 0x201L) != 0) {
            if (item != null) {
                // read item.unit
                itemUnit = item.getUnit();
                // read item.title
                itemTitle = item.getTitle();
            }
            // A null title on a non-null item yields a null title text while the unit can still be
            // set.
            if (itemTitle != null) {
                // read item.title.txt
                itemTitleTxt = itemTitle.getTxt();
            }
        }
        // Unlike the other flags, showValue maps false to INVISIBLE, so the value area keeps its
        // space in the row; for example, a null showValue unboxes to false and gives INVISIBLE.
        if ((dirtyFlags & 0x202L) != 0) {
            // read showValue ? View.VISIBLE : View.INVISIBLE
            valueLayoutAndroidVisibilityShowValueVisibleInvisible = (ViewDataBinding.safeUnbox(showValue)) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // The remaining flags map false or null to GONE, which removes the view from layout; for
        // example, setShowIcon(true) sets 0x40, the 0x240 mask matches, and iconView becomes
        // VISIBLE.
        if ((dirtyFlags & 0x240L) != 0) {
            // read showIcon ? View.VISIBLE : View.GONE
            iconViewAndroidVisibilityShowIconVisibleGone = (ViewDataBinding.safeUnbox(showIcon)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // read showList ? View.VISIBLE : View.GONE
            listViewAndroidVisibilityShowListVisibleGone = (ViewDataBinding.safeUnbox(showList)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // read showTrigger ? View.VISIBLE : View.GONE
            triggerTextAndroidVisibilityShowTriggerVisibleGone = (ViewDataBinding.safeUnbox(showTrigger)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // read showArrow ? View.VISIBLE : View.GONE
            arrowViewAndroidVisibilityShowArrowVisibleGone = (ViewDataBinding.safeUnbox(showArrow)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // read showSwitch ? View.VISIBLE : View.GONE
            switchViewAndroidVisibilityShowSwitchVisibleGone = (ViewDataBinding.safeUnbox(showSwitch)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // read showUnit ? View.VISIBLE : View.GONE
            unitTextAndroidVisibilityShowUnitVisibleGone = (ViewDataBinding.safeUnbox(showUnit)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Each apply step repeats the mask of its compute step, so a view is updated only in
        // passes where its value was actually recomputed.
        if ((dirtyFlags & 0x208L) != 0) {
            this.triggerText.setVisibility(triggerTextAndroidVisibilityShowTriggerVisibleGone);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.iconView.setVisibility(iconViewAndroidVisibilityShowIconVisibleGone);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.listView.setVisibility(listViewAndroidVisibilityShowListVisibleGone);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.valueLayout.setVisibility(valueLayoutAndroidVisibilityShowValueVisibleInvisible);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.arrowView.setVisibility(arrowViewAndroidVisibilityShowArrowVisibleGone);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.switchView.setVisibility(switchViewAndroidVisibilityShowSwitchVisibleGone);
        }
        // Both texts are set together whenever the item changes, and TextViewBindingAdapter skips
        // the update when the text is unchanged.
        if ((dirtyFlags & 0x201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, itemUnit);
        }
        // The unit text is filled from the item, but its visibility depends only on showUnit, so
        // it can hold text while hidden.
        if ((dirtyFlags & 0x300L) != 0) {
            this.unitText.setVisibility(unitTextAndroidVisibilityShowUnitVisibleGone);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
