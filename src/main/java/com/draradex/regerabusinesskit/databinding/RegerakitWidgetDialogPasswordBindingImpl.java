/*
 * Maps the password dialog's nine views by id and applies two Boolean flags to three of them on
 * each rebind. Each flag setter stores its value, marks the binding dirty and schedules a rebind.
 * executeBindings then clears the flag and sets the error line's visibility, the field's input
 * type and the visibility icon. Only showWarning can be set through setVariable; passwordVisible
 * needs its own setter.
 */
package com.draradex.regerabusinesskit.databinding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.R;

/**
 * The password dialog: showWarning shows the error line, passwordVisible shows the typed text and the
 * visibility icon of that state.
 */
public class RegerakitWidgetDialogPasswordBindingImpl extends RegerakitWidgetDialogPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each index is the bindings slot that the private constructor casts in the same order. Slot 0
    // is the root, so mapBindings is given 10.
    sViewsWithIds.put(R.id.iv_visibility, 1);
    sViewsWithIds.put(R.id.et_password, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_hint, 6);
    sViewsWithIds.put(R.id.tv_cancel, 7);
    sViewsWithIds.put(R.id.tv_confirm, 8);
    sViewsWithIds.put(R.id.tv_error, 9);
  }

  public RegerakitWidgetDialogPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private RegerakitWidgetDialogPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The divider slot holds an included layout's root, so it is wrapped in its own binding
    // instead of being passed as a bare view. A local field count of 0 means no observable is
    // watched.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , RegerakitLayoutDividerBinding.bind((View) bindings[3])
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts true, so the first rebind sets the views even before either flag is given.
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
    // There is no branch for passwordVisible here, so passing its id through setVariable returns
    // false and leaves the field unchanged.
    if (BindingVariables.showWarning == variableId) {
      setShowWarning((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPasswordVisible(@Nullable Boolean passwordVisible) {
    this.mPasswordVisible = passwordVisible;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  public void setShowWarning(@Nullable Boolean showWarning) {
    this.mShowWarning = showWarning;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before the views are written, so a setter called during this pass marks the binding
    // dirty again and its value is not lost.
    mDirty = false;
    // safeUnbox turns null into false, so an unset flag hides the error line with GONE and frees
    // its space.
    tvError.setVisibility(ViewDataBinding.safeUnbox(mShowWarning) ? View.VISIBLE : View.GONE);
    // Both branches keep TYPE_CLASS_TEXT, and only the variation switches between masked and plain
    // text. For example, passwordVisible true gives VISIBLE_PASSWORD and the show icon. Null or
    // false masks the text and picks the hidden icon.
    etPassword.setInputType(ViewDataBinding.safeUnbox(mPasswordVisible)
        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    ivVisibility.setImageResource(ViewDataBinding.safeUnbox(mPasswordVisible)
        ? R.drawable.regerakit_ic_pwd_show : R.drawable.regerakit_ic_pwd_hiden);
  }
}
