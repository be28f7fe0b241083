/*
 * Defines the abstract binding for the item-list pager fragment layout. It exposes the submit
 * button, the list container and the recycler view, along with a bindable ItemListProViewModel.
 * The static inflate and bind methods create the concrete binding from the layout id, using
 * DataBindingUtil's default component when none is given. The subclass's setViewModel stores the
 * model and triggers a rebind that sets the container's visibility.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel;

public abstract class RegerakitProFragmentItemListPagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RelativeLayout rlListContainer;

  @NonNull
  public final RecyclerView lvItemList;

  /**
   * Set only through setViewModel; when it is null, the concrete binding hides the list container,
   * because a missing value unboxes to false.
   */
  @Bindable
  protected ItemListProViewModel mViewModel;

  /**
   * The subclass passes in the views after it has mapped the layout; _localFieldCount is the
   * number of observed fields, which is one in the subclass.
   */
  protected RegerakitProFragmentItemListPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSubmit, RelativeLayout rlListContainer,
      RecyclerView lvItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.rlListContainer = rlListContainer;
    this.lvItemList = lvItemList;
  }

  public abstract void setViewModel(@Nullable ItemListProViewModel viewModel);

  @Nullable
  public ItemListProViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitProFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the view is inflated without a parent and left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component-taking overload, but it uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProFragmentItemListPagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the pager layout under root, attaches it only when attachToRoot is true, and casts
    // the resulting binding to this type.
    return (RegerakitProFragmentItemListPagerBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_fragment_item_list_pager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProFragmentItemListPagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view unattached.
    return (RegerakitProFragmentItemListPagerBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_fragment_item_list_pager, null, false, component);
  }

  public static RegerakitProFragmentItemListPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProFragmentItemListPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from the pager layout.
    return (RegerakitProFragmentItemListPagerBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_fragment_item_list_pager);
  }
}
