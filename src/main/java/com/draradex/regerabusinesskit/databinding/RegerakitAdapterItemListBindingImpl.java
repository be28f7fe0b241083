/*
 * Implements the item-list row binding by tracking which bindable values changed in a bit mask. On
 * each binding pass it pushes only the affected values into the views. Every setter stores its
 * value, ORs its own bit into mDirtyFlags under the instance lock, notifies observers of that
 * property and asks for a rebind. executeBindings then takes and clears the mask in one locked
 * step and applies the updates, turning Boolean flags into View visibilities and taking the title
 * and unit strings from the ExtensionItem. The bit 0x100 means everything is stale; it is set at
 * construction and by invalidateAll.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;
import com.draradex.regerakit.entity.item.ExtensionTitle;

public class RegerakitAdapterItemListBindingImpl extends RegerakitAdapterItemListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views located by resource id to slots 9 and 10 of the bindings array; the other
     * slots come from tagged views in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.target, 9);
        sViewsWithIds.put(R.id.tv_value, 10);
    }
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatImageView mboundView8;
    /**
     * Bit mask of pending updates: 0x1 unitVisible, 0x2 item, 0x4 switchVisible, 0x8 iconVisible,
     * 0x10 layoutVisible, 0x20 badgeVisible, 0x40 textVisible, 0x80 listVisible, 0x100 all. After
     * construction it is only read and written inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public RegerakitAdapterItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for eleven slots, indices 0 to 10, matching the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields: no bindable value here is an observable
        // object, which is why onFieldChange always returns false. The divider field receives the
        // view with id target from slot 9.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[7]
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[5]
            , (LinearLayoutCompat) bindings[3]
            , (SwitchCompat) bindings[6]
            , (View) bindings[9]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[10]
            );
        // Clears the layout tags that mapBindings used to locate these views; slots 9 and 10 were
        // found by id instead, so they are not touched here.
        this.badge.setTag(null);
        this.badgeIcon.setTag(null);
        this.list.setTag(null);
        this.layoutContainer.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.switchView.setTag(null);
        this.titleText.setTag(null);
        this.unitText.setTag(null);
        // Records this binding on the root so a later bind on that view returns it; invalidateAll
        // then queues a first full pass so every view gets its initial state.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x100 is part of every check mask in
                // executeBindings and already selects all updates.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including between a setter call and the next binding
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can offer a variable to
        // any binding without knowing its type; a value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.unitVisible == variableId) {
            setUnitVisible((Boolean) variable);
        }
        else if (BindingVariables.item == variableId) {
            setItem((ExtensionItem) variable);
        }
        else if (BindingVariables.switchVisible == variableId) {
            setSwitchVisible((Boolean) variable);
        }
        else if (BindingVariables.iconVisible == variableId) {
            setIconVisible((Boolean) variable);
        }
        else if (BindingVariables.layoutVisible == variableId) {
            setLayoutVisible((Boolean) variable);
        }
        else if (BindingVariables.badgeVisible == variableId) {
            setBadgeVisible((Boolean) variable);
        }
        else if (BindingVariables.textVisible == variableId) {
            setTextVisible((Boolean) variable);
        }
        else if (BindingVariables.listVisible == variableId) {
            setListVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnitVisible(@Nullable Boolean UnitVisible) {
        // The field is written outside the lock; only the dirty bit is guarded, and
        // executeBindings reads the field after taking the mask.
        this.unitVisible = UnitVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.unitVisible);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ExtensionItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setSwitchVisible(@Nullable Boolean SwitchVisible) {
        this.switchVisible = SwitchVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.switchVisible);
        super.requestRebind();
    }
    @Override
    public void setIconVisible(@Nullable Boolean IconVisible) {
        this.iconVisible = IconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.iconVisible);
        super.requestRebind();
    }
    @Override
    public void setLayoutVisible(@Nullable Boolean LayoutVisible) {
        this.layoutVisible = LayoutVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.layoutVisible);
        super.requestRebind();
    }
    @Override
    public void setBadgeVisible(@Nullable Boolean BadgeVisible) {
        this.badgeVisible = BadgeVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.badgeVisible);
        super.requestRebind();
    }
    @Override
    public void setTextVisible(@Nullable Boolean TextVisible) {
        this.textVisible = TextVisible;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.textVisible);
        super.requestRebind();
    }
    @Override
    public void setListVisible(@Nullable Boolean ListVisible) {
        this.listVisible = ListVisible;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.listVisible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask in one locked step means a setter running during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so all updates in this pass use the same value.
        Boolean unitVisible = this.unitVisible;
        ExtensionItem item = this.item;
        Boolean switchVisible = this.switchVisible;
        Boolean iconVisible = this.iconVisible;
        Boolean layoutVisible = this.layoutVisible;
        Boolean badgeVisible = this.badgeVisible;
        Boolean textVisible = this.textVisible;
        Boolean listVisible = this.listVisible;
        int unitVisibility = 0;
        String itemGetUnit = null;
        String itemGetTitleTxt = null;
        int switchVisibility = 0;
        int iconVisibility = 0;
        int layoutVisibility = 0;
        int badgeIconVisibility = 0;
        int textVisibility = 0;
        int listVisibility = 0;
        // Each block runs only when its own bit or 0x100 is set, and safeUnbox turns a null
        // Boolean into false, so an unset flag hides the view. For example, setUnitVisible(true)
        // sets 0x1, 0x1 & 0x101 is nonzero, and unitVisibility becomes View.VISIBLE.
        if ((dirtyFlags & 0x101L) != 0) {
            boolean safeUnboxUnitVisible = ViewDataBinding.safeUnbox(unitVisible);
            if ((dirtyFlags & 0x101L) != 0) {
                dirtyFlags |= safeUnboxUnitVisible ? 0x10000L : 0x8000L;
            }
            unitVisibility = safeUnboxUnitVisible ? View.VISIBLE : View.GONE;
        }
        // A null item or a null title leaves the strings null, which clears the texts below.
        if ((dirtyFlags & 0x102L) != 0) {
            ExtensionTitle itemGetTitle = null;
            if (item != null) {
                itemGetUnit = item.getUnit();
                itemGetTitle = item.getTitle();
            }
            if (itemGetTitle != null) {
                itemGetTitleTxt = itemGetTitle.getTxt();
            }
        }
        if ((dirtyFlags & 0x104L) != 0) {
            boolean safeUnboxSwitchVisible = ViewDataBinding.safeUnbox(switchVisible);
            if ((dirtyFlags & 0x104L) != 0) {
                dirtyFlags |= safeUnboxSwitchVisible ? 0x40000L : 0x20000L;
            }
            switchVisibility = safeUnboxSwitchVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x108L) != 0) {
            boolean safeUnboxIconVisible = ViewDataBinding.safeUnbox(iconVisible);
            if ((dirtyFlags & 0x108L) != 0) {
                dirtyFlags |= safeUnboxIconVisible ? 0x4000L : 0x2000L;
            }
            iconVisibility = safeUnboxIconVisible ? View.VISIBLE : View.GONE;
        }
        // Unlike the other flags, false maps to View.INVISIBLE, so the container keeps its space
        // in the row while hidden.
        if ((dirtyFlags & 0x110L) != 0) {
            boolean safeUnboxLayoutVisible = ViewDataBinding.safeUnbox(layoutVisible);
            if ((dirtyFlags & 0x110L) != 0) {
                dirtyFlags |= safeUnboxLayoutVisible ? 0x1000L : 0x800L;
            }
            layoutVisibility = safeUnboxLayoutVisible ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x120L) != 0) {
            boolean safeUnboxBadgeVisible = ViewDataBinding.safeUnbox(badgeVisible);
            if ((dirtyFlags & 0x120L) != 0) {
                dirtyFlags |= safeUnboxBadgeVisible ? 0x400L : 0x200L;
            }
            badgeIconVisibility = safeUnboxBadgeVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x140L) != 0) {
            boolean safeUnboxTextVisible = ViewDataBinding.safeUnbox(textVisible);
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= safeUnboxTextVisible ? 0x400000L : 0x200000L;
            }
            textVisibility = safeUnboxTextVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            boolean safeUnboxListVisible = ViewDataBinding.safeUnbox(listVisible);
            if ((dirtyFlags & 0x180L) != 0) {
                dirtyFlags |= safeUnboxListVisible ? 0x100000L : 0x80000L;
            }
            listVisibility = safeUnboxListVisible ? View.VISIBLE : View.GONE;
        }
        // The badge text follows textVisible, while the badge icon follows badgeVisible and the
        // image view in slot 8 follows iconVisible.
        if ((dirtyFlags & 0x140L) != 0) {
            this.badge.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.badgeIcon.setVisibility(badgeIconVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.list.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.layoutContainer.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.mboundView8.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.switchView.setVisibility(switchVisibility);
        }
        // Both texts depend on the same item bit, so replacing the item refreshes title and unit
        // together even when only one of them changed.
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemGetTitleTxt);
            TextViewBindingAdapter.setText(this.unitText, itemGetUnit);
        }
        // Unit visibility is applied separately from its text, so a non-null unit string stays
        // hidden while unitVisible is false or null.
        if ((dirtyFlags & 0x101L) != 0) {
            this.unitText.setVisibility(unitVisibility);
        }
    }
}
