/*
 * Abstract binding for the lmt_widget_dialog_option layout. It exposes the RecyclerView optionList
 * and the tvCancel and tvConfirm text views as final fields, filled in by the subclass
 * constructor. Static bind and inflate overloads resolve the layout id, and the component-free
 * ones substitute DataBindingUtil's default component. A single bindable ProtocolParam, parameter,
 * is held in mParameter. The abstract setter lets the subclass mark it dirty and rebind, while
 * getParameter only returns the stored reference.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogOptionBinding extends ViewDataBinding {
  /**
   * List of options in the dialog. This binding sets no adapter or content on it, so the owner
   * must supply them.
   */
  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected ProtocolParam mParameter;

  protected LmtWidgetDialogOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView optionList, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionList = optionList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public static LmtWidgetDialogOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LmtWidgetDialogOptionBinding)bind(component, view, R.layout.lmt_widget_dialog_option);
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root at once. When root is null
    // there is no parent to attach to.
    return (LmtWidgetDialogOptionBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_option, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent, leaving the caller to place the returned root view.
    return (LmtWidgetDialogOptionBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_option, null, false, component);
  }

  /**
   * Implementations store the value, flag it dirty and request a rebind. Null is accepted, and the
   * title view then receives null text.
   */
  public abstract void setParameter(@Nullable ProtocolParam parameter);

  @Nullable
  public ProtocolParam getParameter() {
    return mParameter;
  }
}
