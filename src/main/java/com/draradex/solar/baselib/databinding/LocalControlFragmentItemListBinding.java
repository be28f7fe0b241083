/*
 * Declares the item list fragment binding: a swipe refresh layout, a tab layout and a ViewPager2
 * exposed as public final fields, plus a bindable AbsItemListViewModel. The constructor receives
 * the three views already cast by the implementation. The static inflate and bind helpers all
 * resolve to the item list layout, and the overloads without a component use DataBindingUtil's
 * default component.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel;

public abstract class LocalControlFragmentItemListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    // variables
    @Bindable
    protected AbsItemListViewModel mViewModel;

    /**
     * The view references come straight from the implementation's mapped array; this class does
     * not look them up itself.
     */
    protected LocalControlFragmentItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    /**
     * In the implementation shown, this only stores the model.
     */
    public abstract void setViewModel(@Nullable AbsItemListViewModel ViewModel);

    @Nullable
    public AbsItemListViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before any call.
        return mViewModel;
    }

    @NonNull
    public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding for the new layout; with attachToRoot true, the root view is also
        // added to root.
        return ViewDataBinding.<LocalControlFragmentItemListBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_item_list, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller attaches the returned root.
        return ViewDataBinding.<LocalControlFragmentItemListBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_item_list, null, false, bindingComponent);
    }

    public static LocalControlFragmentItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalControlFragmentItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds for views inflated from the item list layout.
        return (LocalControlFragmentItemListBinding)bind(bindingComponent, view,  AppResources.layout.local_control_fragment_item_list);
    }
}
