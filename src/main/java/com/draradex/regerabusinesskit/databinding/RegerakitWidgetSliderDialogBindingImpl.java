/*
 * Maps the slider dialog's four views by id and writes the item's title text into the title view
 * on each rebind. setItem, and setVariable with the item id, both store the item, mark the binding
 * dirty and schedule the rebind. executeBindings clears the flag and sets the text. The seek bar,
 * tip and cancel views are only passed to the superclass here.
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
import com.draradex.regerakit.entity.item.ExtensionItem;

/**
 * Puts the item's title over the slider on each rebind.
 */
public class RegerakitWidgetSliderDialogBindingImpl extends RegerakitWidgetSliderDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers match the casts in the private constructor: 1 is cancel, 2 the seek bar, 3 the
    // tip and 4 the title. Slot 0 is the root, so mapBindings gets 5.
    sViewsWithIds.put(R.id.slider_cancel, 1);
    sViewsWithIds.put(R.id.slider_seek_bar, 2);
    sViewsWithIds.put(R.id.slider_tip, 3);
    sViewsWithIds.put(R.id.slider_title, 4);
  }

  public RegerakitWidgetSliderDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RegerakitWidgetSliderDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.SeekBar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * True at construction, so the first pass writes the title view even when no item was set.
   */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, so the caller can tell the variable is not this layout's.
    if (BindingVariables.item == variableId) {
      setItem((ExtensionItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ExtensionItem item) {
    this.mItem = item;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // If the item or its title is missing, null is set and the TextView shows empty text.
    // Otherwise the title's getTxt value is shown.
    titleView.setText(mItem == null || mItem.getTitle() == null ? null : mItem.getTitle().getTxt());
  }
}
