/*
 * Puts the list layout's views into the abstract binding and stores the view model it is given,
 * but never writes it to a view. mapBindings fills a two-slot array, with the root in slot 0 and
 * the RecyclerView in slot 1, and the private constructor hands both to the superclass. Because
 * executeBindings is empty, a rebind changes nothing on screen.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.R;

/**
 * The tab's binding: the root is found by its tag, the list by its id; no expression is bound.
 */
public class RegerakitFragmentItemListPagerBindingImpl extends RegerakitFragmentItemListPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 1 must match the bindings[1] cast in the private constructor and stay below the count
    // of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.item_list_view, 1);
  }

  public RegerakitFragmentItemListPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RegerakitFragmentItemListPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because no flag is kept and executeBindings has nothing to apply.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is accepted. Any other id returns false, which tells the caller the
    // variable does not belong to this layout.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.draradex.regerabusinesskit.viewModel.ItemListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.ItemListViewModel viewModel) {
    // No rebind is requested, since no view in executeBindings depends on the view model.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
