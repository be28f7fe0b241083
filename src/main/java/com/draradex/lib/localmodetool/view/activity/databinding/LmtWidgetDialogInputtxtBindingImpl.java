/*
 * Concrete binding for the text-input dialog. It maps the layout's views into an indexed array,
 * binds tvWarning's visibility to the showWarning flag and binds tvTitle's text to the parameter's
 * title. Setters set dirty bit 0x1 or 0x2, notify observers and request a rebind; invalidateAll
 * sets 0x4. executeBindings takes and clears the bits under synchronized(this) and updates only
 * the views whose mask matches.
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

public class LmtWidgetDialogInputtxtBindingImpl extends LmtWidgetDialogInputtxtBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 6 hold views without expressions; slot 0 is the root, slot 1 tvTitle and slot 2
   * tvWarning.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.et_value, 3);
    sViewsWithIds.put(R.id.iv_divider, 4);
    sViewsWithIds.put(R.id.cancel, 5);
    sViewsWithIds.put(R.id.confirm, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 4.
   */
  private long mDirtyFlags = -1L;

  public LmtWidgetDialogInputtxtBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots cover indices 0 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LmtWidgetDialogInputtxtBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // Here slot 1 is tvTitle and slot 2 is tvWarning, the reverse of the numeric dialog's
    // numbering, so the indices must match this layout's own map.
    super(component, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags used to locate the two expression-bound text views once their slots are
    // filled.
    this.tvTitle.setTag(null);
    this.tvWarning.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 appears in both masks 0x5 and 0x6, so a full pass sets the warning and the title
      // together.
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
    // An unknown id returns false; a value of the wrong type throws ClassCastException.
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
      // Bit 0x2 selects only the title update, leaving the warning visibility untouched on this
      // pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.parameter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing under the lock keeps a setter call made during the pass from being
      // lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showWarningSafeUnbox = false;
    java.lang.String parameterTitle = null;
    java.lang.Boolean showWarning = mShowWarning;
    int showWarningViewVISIBLEViewINVISIBLE = 0;
    com.draradex.lib.localmodetool.bean.protocol.ProtocolParam parameter = mParameter;

    // Example: after only setShowWarning(true), the flags are 0x1; 0x1 & 0x5 is nonzero, so
    // visibility becomes 0 (VISIBLE), while 0x1 & 0x6 is 0, so the title is skipped.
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
    // A null parameter yields a null title, which leaves tvTitle empty.
    if ((dirtyFlags & 0x6L) != 0) {



          // read parameter.title
      parameterTitle = ((parameter != null) ? (parameter.getTitle()) : (null));
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // INVISIBLE keeps the warning's space, so the layout stays fixed when it toggles.
      this.tvWarning.setVisibility(showWarningViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The title is written only on a parameter change or full invalidation.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, parameterTitle);
    }
  }
}
