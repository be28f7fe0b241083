/*
 * Concrete binding for the password dialog. It maps the layout's views into an indexed array and
 * binds only tvWarning's visibility to the showWarning flag. setShowWarning stores the value, sets
 * dirty bit 0x1, notifies observers and requests a rebind. invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under synchronized(this) and updates the view when
 * either bit is present.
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

public class LmtWidgetDialogInputpwdBindingImpl extends LmtWidgetDialogInputpwdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These views have no binding expression: tv_title, password, divider and both buttons fill
   * slots 2 to 6. Slot 0 is the root and slot 1 is tvWarning.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.password, 3);
    sViewsWithIds.put(R.id.iv_divider, 4);
    sViewsWithIds.put(R.id.cancel, 5);
    sViewsWithIds.put(R.id.confirm, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Every bit is set until the constructor's invalidateAll replaces it with 2, so the binding
   * reports pending work from the start.
   */
  private long mDirtyFlags = -1L;

  public LmtWidgetDialogInputpwdBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the slot count, indices 0 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LmtWidgetDialogInputpwdBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // The casts must follow the super constructor's order: slot 3 is the password EditText and
    // slot 1 is tvWarning.
    super(component, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // tvTitle is not cleared here because it carries no expression; its text comes from the layout
    // or the caller.
    this.tvWarning.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is set only here, and mask 0x3 includes it, so the first pass sets tvWarning to
      // INVISIBLE when no flag has been set.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // showWarning is the only variable this binding accepts; every other id returns false.
    if (BR.showWarning == variableId) {
      setShowWarning((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowWarning(@Nullable Boolean ShowWarning) {
    this.mShowWarning = ShowWarning;
    synchronized(this) {
      // The field is written before the bit, so the pass that clears the bit sees this value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showWarning);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this has nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock lets a concurrent setter's bit survive for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showWarningSafeUnbox = false;
    java.lang.Boolean showWarning = mShowWarning;
    int showWarningViewVISIBLEViewINVISIBLE = 0;

    // Example: flags 0x1 after setShowWarning(true) match 0x3, unbox to true and give visibility 0
    // (VISIBLE); Boolean.FALSE or null gives INVISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {



          // read ShowWarning
      showWarningSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showWarning);
      if((dirtyFlags & 0x3L) != 0) {
        if(showWarningSafeUnbox) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


          // read showWarning ? View.VISIBLE : View.INVISIBLE
      showWarningViewVISIBLEViewINVISIBLE = ((showWarningSafeUnbox) ? (0) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // INVISIBLE keeps tvWarning's space, so the dialog layout does not shift when the warning
      // toggles.
      this.tvWarning.setVisibility(showWarningViewVISIBLEViewINVISIBLE);
    }
  }
}
