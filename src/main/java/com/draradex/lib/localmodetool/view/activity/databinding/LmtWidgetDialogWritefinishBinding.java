/*
 * Abstract binding for the lmt_widget_dialog_writefinish layout, which exposes no view fields and
 * one bindable Boolean, success. Static bind and inflate overloads resolve the layout id, and the
 * component-free ones supply DataBindingUtil's default component. The abstract setSuccess lets the
 * subclass store the value and rebind the icon and message. getSuccess returns the stored value
 * unchanged.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogWritefinishBinding extends ViewDataBinding {
  /**
   * A boxed Boolean, so it can be null. The subclass treats null as false when picking the icon
   * and text.
   */
  @Bindable
  protected Boolean mSuccess;

  protected LmtWidgetDialogWritefinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LmtWidgetDialogWritefinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtWidgetDialogWritefinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogWritefinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns a binding for a view already inflated from this layout. The cast depends on the
    // library mapping that view to this binding class.
    return (LmtWidgetDialogWritefinishBinding)bind(component, view, R.layout.lmt_widget_dialog_writefinish);
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogWritefinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LmtWidgetDialogWritefinishBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_writefinish, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogWritefinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogWritefinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller places the returned root.
    return (LmtWidgetDialogWritefinishBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_writefinish, null, false, component);
  }

  /**
   * Null is allowed and shows the failure state, the same as false.
   */
  public abstract void setSuccess(@Nullable Boolean success);

  @Nullable
  public Boolean getSuccess() {
    // Returns null until setSuccess is called, even though a bound view then shows the failure
    // state.
    return mSuccess;
  }
}
