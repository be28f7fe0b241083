/*
 * Holds typed references to the views of the password dialog layout, plus one bindable warning
 * flag. Every static inflate and bind method ends in ViewDataBinding's inflateInternal or bind
 * with the lmt_widget_dialog_inputpwd layout, and the library returns the concrete subclass that
 * fills the fields. Only the warning visibility is bound; the title and password field are left to
 * the caller through the public fields.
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

import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogInputpwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final View ivDivider;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Null until setShowWarning runs; the implementation treats null as false and hides tvWarning.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * Each view argument is kept in a final field so callers can read the password EditText or
   * attach click listeners to cancel and confirm directly.
   */
  protected LmtWidgetDialogInputpwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, View ivDivider, EditText password,
      TextView tvTitle, TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.ivDivider = ivDivider;
    this.password = password;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  /**
   * The implementation stores the flag and schedules a rebind rather than changing visibility at
   * once.
   */
  public abstract void setShowWarning(@Nullable Boolean showWarning);

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  @NonNull
  public static LmtWidgetDialogInputpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component set through DataBindingUtil to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id ties the result to this binding's view fields.
    return ViewDataBinding.<LmtWidgetDialogInputpwdBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputpwd, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogInputpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root itself.
    return ViewDataBinding.<LmtWidgetDialogInputpwdBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputpwd, null, false, component);
  }

  public static LmtWidgetDialogInputpwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogInputpwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the password dialog layout for the cast and view lookup to
    // match.
    return (LmtWidgetDialogInputpwdBinding)bind(component, view, R.layout.lmt_widget_dialog_inputpwd);
  }
}
