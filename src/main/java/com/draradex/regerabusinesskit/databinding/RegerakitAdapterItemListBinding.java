/*
 * Declares the binding for the regerakit_adapter_item_list layout. It holds final references to
 * nine of the layout's views and nine bindable values in protected fields: an ExtensionItem and
 * eight Boolean visibility flags. Static inflate and bind methods create or attach an instance for
 * that layout through ViewDataBinding, which returns the concrete subclass. The subclass
 * implements the abstract setters. Each getter returns whatever the last setter call stored,
 * including null.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

public abstract class RegerakitAdapterItemListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView badge;
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayoutCompat layoutContainer;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView unitText;
    @NonNull
    public final AppCompatTextView tvValue;

    /**
     * Visibility flags are boxed Booleans so they can stay null until set; the subclass treats
     * null the same as false.
     */
    @Bindable
    protected Boolean unitVisible;

    /**
     * Source of the row's title and unit text; a null item clears both texts when bindings run.
     */
    @Bindable
    protected ExtensionItem item;

    @Bindable
    protected Boolean iconVisible;

    @Bindable
    protected Boolean badgeVisible;

    @Bindable
    protected Boolean textVisible;

    @Bindable
    protected Boolean switchVisible;

    @Bindable
    protected Boolean listVisible;

    @Bindable
    protected Boolean layoutVisible;

    /**
     * The subclass supplies each view already cast from the layout's view array; these fields are
     * assigned once and never change.
     */
    protected RegerakitAdapterItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView badge, AppCompatImageView badgeIcon, RecyclerView list,
        LinearLayoutCompat layoutContainer, SwitchCompat switchView, View divider,
        AppCompatTextView titleText, AppCompatTextView unitText, AppCompatTextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.badgeIcon = badgeIcon;
        this.list = list;
        this.layoutContainer = layoutContainer;
        this.switchView = switchView;
        this.divider = divider;
        this.titleText = titleText;
        this.unitText = unitText;
        this.tvValue = tvValue;
    }

    /**
     * Each setter stores its value and schedules a rebind rather than touching views at once, so
     * the views change on the next binding pass.
     */
    public abstract void setUnitVisible(@Nullable Boolean unitVisible);

    public @Nullable Boolean getUnitVisible() {
        return unitVisible;
    }

    public abstract void setItem(@Nullable ExtensionItem item);

    public abstract void setIconVisible(@Nullable Boolean iconVisible);

    public abstract void setBadgeVisible(@Nullable Boolean badgeVisible);

    public abstract void setTextVisible(@Nullable Boolean textVisible);

    public @Nullable ExtensionItem getItem() {
        return item;
    }

    public @Nullable Boolean getIconVisible() {
        return iconVisible;
    }

    public @Nullable Boolean getBadgeVisible() {
        return badgeVisible;
    }

    public @Nullable Boolean getTextVisible() {
        return textVisible;
    }

    public @Nullable Boolean getSwitchVisible() {
        return switchVisible;
    }

    public @Nullable Boolean getListVisible() {
        return listVisible;
    }

    public @Nullable Boolean getLayoutVisible() {
        return layoutVisible;
    }

    /**
     * Inflates a row that is not attached to any parent, using the default binding component.
     */
    @NonNull
    public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into parent, attaching only when attachToParent is true; parent may be null, in
     * which case nothing is attached.
     */
    @NonNull
    public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here, passing the layout id so the library inflates it and
     * builds the matching binding.
     */
    @Deprecated
    @NonNull
    public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_list, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_list, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an inflated regerakit_adapter_item_list layout; the cast relies
     * on that layout's binding type.
     */
    public static RegerakitAdapterItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RegerakitAdapterItemListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.regerakit_adapter_item_list);
    }

    public abstract void setSwitchVisible(@Nullable Boolean switchVisible);

    public abstract void setListVisible(@Nullable Boolean listVisible);

    public abstract void setLayoutVisible(@Nullable Boolean layoutVisible);
}
