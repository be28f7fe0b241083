/*
 * Binds the result dialog. setSuccess stores the flag, marks the binding dirty and schedules a
 * rebind, and executeBindings then picks one of two icon and string pairs from that flag.
 * setVariable accepts no id, so the flag can only be set through setSuccess.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;

/**
 * Sets the icon and the line from success on each rebind; a null success shows the failure.
 */
public class RegerakitWidgetDialogWriteSuccessBindingImpl extends RegerakitWidgetDialogWriteSuccessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 and 2 feed the icon and text casts in the constructor. Slot 0 is the root, which
    // gives mapBindings a count of 3.
    sViewsWithIds.put(R.id.write_result_icon, 1);
    sViewsWithIds.put(R.id.write_result_text, 2);
  }

  public RegerakitWidgetDialogWriteSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RegerakitWidgetDialogWriteSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * True from construction, so the first rebind sets both views even if setSuccess was never
   * called.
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
    // Every id is refused, so code that sets variables by id leaves success unchanged.
    return false;
  }

  @Override
  public void setSuccess(@Nullable Boolean success) {
    this.mSuccess = success;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reset before the views are written, so a setSuccess that arrives during this pass schedules
    // another one.
    mDirty = false;
    // Both views switch together from this one value. For example, Boolean.TRUE gives
    // regerakit_ic_success with regerakit_write_success, and anything else gives the failed pair.
    boolean ok = ViewDataBinding.safeUnbox(mSuccess);
    resultIcon.setImageResource(ok ? R.drawable.regerakit_ic_success : R.drawable.regerakit_ic_failed);
    resultText.setText(ok ? R.string.regerakit_write_success : R.string.regerakit_write_failed);
  }
}
