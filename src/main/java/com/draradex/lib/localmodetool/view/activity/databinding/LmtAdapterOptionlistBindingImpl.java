/*
 * Generated implementation of the option-row binding. The constructor finds the icon and title
 * views, setOption stores the option and schedules a rebind, and executeBindings writes only the
 * title. mDirty is set by the setter and invalidateAll and cleared when bindings execute.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

/**
 * Puts the option's title in its row.
 */
public class LmtAdapterOptionlistBindingImpl extends LmtAdapterOptionlistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 and 2 must match the casts in the private constructor; slot 0 is the root
    // LinearLayout.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
  }

  public LmtAdapterOptionlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root, icon and title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LmtAdapterOptionlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
    // Only the option variable belongs to this layout; any other id returns false.
    if (BR.option == variableId) {
      setOption((com.draradex.lib.localmodetool.bean.protocol.OptionRange) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setOption(@Nullable com.draradex.lib.localmodetool.bean.protocol.OptionRange option) {
    this.mOption = option;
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
    // Only the title is bound, and a null option clears it. The icon is not touched here, so it
    // keeps whatever state other code gives it.
    title.setText(mOption == null ? null : mOption.getTitle());
  }
}
