/*
 * Holds typed references to the views of the text-input dialog layout, plus two bindable
 * variables: a warning flag and a ProtocolParam. Every static inflate and bind method ends in
 * ViewDataBinding's inflateInternal or bind with the lmt_widget_dialog_inputtxt layout, and the
 * library returns the concrete subclass. Callers read the entered text from etValue and handle
 * cancel and confirm through the public fields; the variables only drive the title and warning.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogInputtxtBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final View ivDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Null until set; the implementation unboxes null as false, which hides tvWarning.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * Only the title is read from this value; unlike the numeric dialog, there is no unit view.
   */
  @Bindable
  protected ProtocolParam mParameter;

  /**
   * Each resolved view is kept in a final field so callers can use the widgets directly.
   */
  protected LmtWidgetDialogInputtxtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, EditText etValue, View ivDivider,
      TextView tvTitle, TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.etValue = etValue;
    this.ivDivider = ivDivider;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  public abstract void setShowWarning(@Nullable Boolean showWarning);

  /**
   * Stores the parameter and schedules a rebind that updates tvTitle on the next pass.
   */
  public abstract void setParameter(@Nullable ProtocolParam parameter);

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  @Nullable
  public ProtocolParam getParameter() {
    return mParameter;
  }

  @NonNull
  public static LmtWidgetDialogInputtxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputtxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtWidgetDialogInputtxtBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputtxt, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogInputtxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputtxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is neither parented nor attached, so the caller must add it to a container.
    return ViewDataBinding.<LmtWidgetDialogInputtxtBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputtxt, null, false, component);
  }

  public static LmtWidgetDialogInputtxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogInputtxtBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root view of the text-input dialog layout can be bound here.
    return (LmtWidgetDialogInputtxtBinding)bind(component, view, R.layout.lmt_widget_dialog_inputtxt);
  }
}
