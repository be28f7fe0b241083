/*
 * Concrete binding for the numeric-input dialog. It collects the layout's views into an indexed
 * array, then on each binding pass sets tvWarning's visibility from the flag and two text views
 * from the parameter's unit and title. Setters store the value, set one dirty bit (0x1 for
 * showWarning, 0x2 for parameter), notify observers and request a rebind. invalidateAll sets bit
 * 0x4. executeBindings takes and clears the bits under synchronized(this), then touches only the
 * views whose masks match.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtWidgetDialogInputnumBindingImpl extends LmtWidgetDialogInputnumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views with no binding expression to their slots 4 to 10 in the bindings array;
   * slots 0 to 3 hold the root and the three text views that expressions update.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_unit_key, 4);
    sViewsWithIds.put(R.id.tv_range_key, 5);
    sViewsWithIds.put(R.id.tv_range_value, 6);
    sViewsWithIds.put(R.id.et_value, 7);
    sViewsWithIds.put(R.id.iv_divider, 8);
    sViewsWithIds.put(R.id.cancel, 9);
    sViewsWithIds.put(R.id.confirm, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Slot 2 receives the parameter's unit text; it has no public field, so only executeBindings
   * writes it.
   */
  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * Starting with every bit set means any check sees pending work until the constructor's
   * invalidateAll overwrites it with 4.
   */
  private long mDirtyFlags = -1L;

  public LmtWidgetDialogInputnumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the number of slots, indices 0 through 10, matching the largest index used in the
    // casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LmtWidgetDialogInputnumBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // The casts follow the super constructor's parameter order: slot 1 becomes tvTitle, slot 3
    // tvWarning and slot 4 tvUnitKey, so reordering either side silently swaps views.
    super(component, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[7]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views, now that their slots are filled.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvTitle.setTag(null);
    this.tvWarning.setTag(null);
    // Links this binding to the root view so the library can find it again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 is set only here, and both masks 0x5 and 0x6 include it. A full pass therefore
      // updates every view even if no variable was set: a null flag gives INVISIBLE and a null
      // parameter gives null texts.
      mDirtyFlags = 4L;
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
    // Returns false for an unknown id; a value of the wrong type throws ClassCastException at the
    // cast.
    if (BR.showWarning == variableId) {
      setShowWarning((Boolean) variable);
    }
    else if (BR.parameter == variableId) {
      setParameter((com.draradex.lib.localmodetool.bean.protocol.ProtocolParam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowWarning(@Nullable Boolean ShowWarning) {
    // The field is written before the dirty bit, so the next pass reads the new value.
    this.mShowWarning = ShowWarning;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showWarning);
    super.requestRebind();
  }

  @Override
  public void setParameter(@Nullable ProtocolParam Parameter) {
    this.mParameter = Parameter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.parameter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields, no observable is registered, so there is never a field change to
    // handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during this pass sets fresh
      // bits and earns another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showWarningSafeUnbox = false;
    java.lang.String parameterUnit = null;
    java.lang.String parameterTitle = null;
    java.lang.Boolean showWarning = mShowWarning;
    int showWarningViewVISIBLEViewINVISIBLE = 0;
    com.draradex.lib.localmodetool.bean.protocol.ProtocolParam parameter = mParameter;

    // 0x5 matches either a showWarning change (0x1) or full invalidation (0x4).
    if ((dirtyFlags & 0x5L) != 0) {



          // read ShowWarning
      showWarningSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showWarning);
      if((dirtyFlags & 0x5L) != 0) {
        if(showWarningSafeUnbox) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


          // read showWarning ? View.VISIBLE : View.INVISIBLE
      showWarningViewVISIBLEViewINVISIBLE = ((showWarningSafeUnbox) ? (0) : (android.view.View.INVISIBLE));
    }
    // 0x6 matches a parameter change (0x2) or full invalidation (0x4).
    if ((dirtyFlags & 0x6L) != 0) {



          // read parameter.unit
      parameterUnit = ((parameter != null) ? (parameter.getUnit()) : (null));
          // read parameter.title
      parameterTitle = ((parameter != null) ? (parameter.getTitle()) : (null));
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.tvWarning.setVisibility(showWarningViewVISIBLEViewINVISIBLE);
    }
    // The unit and title are written together, so setting a parameter refreshes both.
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, parameterUnit);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, parameterTitle);
    }
  }
}
