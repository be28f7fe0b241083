/*
 * Declares the list view mapped from the tab's layout and holds the bound ItemListViewModel. A
 * subclass implements setViewModel, and getViewModel only returns the stored field.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.viewModel.ItemListViewModel;

/**
 * Binding of one item-list tab (regerakit_fragment_item_list_pager): the list the fragment fills.
 */
public abstract class RegerakitFragmentItemListPagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemListView;

  @Bindable
  protected ItemListViewModel mViewModel;

  protected RegerakitFragmentItemListPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView itemListView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemListView = itemListView;
  }

  public abstract void setViewModel(@Nullable ItemListViewModel viewModel);

  @Nullable
  public ItemListViewModel getViewModel() {
    return mViewModel;
  }
}
