/*
 * Base binding of the parameter dialogs. It holds the title, cancel and confirm views and one
 * Parameter, and it writes the parameter's title text when bindings run. setParameter, or
 * setVariable with the parameter id, stores the value, raises flag 0x1 and requests a rebind;
 * invalidateAll raises 0x2. executeBindings takes and clears the flags under the lock, then calls
 * bind, which subclasses extend to fill their own views.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.BindingIds;
import com.draradex.solar.baselib.entity.item.Parameter;

/**
 * What the parameter dialogs' bindings share: the parameter's name in the title, the two buttons,
 * and a rebind each time the parameter is set.
 */
public abstract class LocalControlWidgetDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Read by bind on each pass; null leaves the title empty.
   */
  @Bindable
  protected Parameter mParameter;

  // 0x1: parameter changed, 0x2: full rebind
  private long mDirtyFlags = -1L;

  protected LocalControlWidgetDialogBinding(Object bindingComponent, View root, AppCompatTextView cancelText, AppCompatTextView confirmText, AppCompatTextView titleText) {
    super(bindingComponent, root, 0);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Nullable
  public Parameter getParameter() {
    return mParameter;
  }

  public void setParameter(@Nullable Parameter parameter) {
    this.mParameter = parameter;
    synchronized (this) {
      // Set under the same lock executeBindings uses, so a flag raised during a pass stays set for
      // the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.parameter);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false and leaves the parameter as it was.
    if (BindingIds.parameter == variableId) {
      setParameter((Parameter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 covers both flags, so a parameter change and a full rebind take the same path. With
    // neither flag set, no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      bind(mParameter);
    }
  }

  /** Shows the parameter: its name in the title. */
  protected void bind(@Nullable Parameter parameter) {
    // A null parameter passes null text, which empties the title.
    TextViewBindingAdapter.setText(titleText, parameter != null ? parameter.getTitle().getTxt() : null);
  }
}
