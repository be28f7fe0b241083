/*
 * Binds one option row: setItem, called directly or through setVariable, stores the option, sets
 * the dirty flag and requests a rebind. executeBindings then writes the option value's text into
 * the label. ivSelected is mapped but never changed by this binding.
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
 * Puts the option's text (in the app's language) into the label on each rebind.
 */
public class RegerakitAdapterOptionListBindingImpl extends RegerakitAdapterOptionListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.option_selected_icon, 1);
    sViewsWithIds.put(R.id.option_label, 2);
  }

  public RegerakitAdapterOptionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the icon at 1 and the label at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RegerakitAdapterOptionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** Set by every change and cleared when the label is bound; the base binds only while it is set. */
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
    if (BindingVariables.item == variableId) {
      setItem((com.draradex.regerakit.entity.item.ExtensionItemOption) variable);
      return true;
    }
    // Any other variable id is refused with false, and the binding is left unchanged.
    return false;
  }

  @Override
  public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItemOption item) {
    this.mItem = item;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change inside the bound option does not trigger a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // A null item clears the label. A non-null item must have a non-null value, because getTxt is
    // called on it without a check.
    label.setText(mItem == null ? null : mItem.getValue().getTxt());
  }
}
