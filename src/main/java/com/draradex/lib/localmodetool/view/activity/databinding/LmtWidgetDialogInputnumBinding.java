/*
 * Holds typed references to the views of the numeric-input dialog layout, plus two bindable
 * variables that drive it: a warning flag and a ProtocolParam. Every static inflate and bind
 * method ends in ViewDataBinding's inflateInternal or bind with the lmt_widget_dialog_inputnum
 * layout. The data binding library then returns the concrete subclass, which fills these fields
 * and implements the setters. Callers inflate or bind first and then set the variables; the
 * getters only return what was last set.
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

public abstract class LmtWidgetDialogInputnumBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final View ivDivider;

  @NonNull
  public final TextView tvRangeKey;

  @NonNull
  public final TextView tvRangeValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnitKey;

  @NonNull
  public final TextView tvWarning;

  /**
   * Null until setShowWarning stores a value; the implementation unboxes null as false, which
   * hides the warning.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * The implementation reads the title and unit from this value on each binding pass; null leaves
   * both texts empty.
   */
  @Bindable
  protected ProtocolParam mParameter;

  /**
   * The view arguments come already resolved from the inflated layout, so callers reach each
   * widget through these final fields without looking up ids.
   */
  protected LmtWidgetDialogInputnumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView confirm, EditText etValue, View ivDivider, TextView tvRangeKey,
      TextView tvRangeValue, TextView tvTitle, TextView tvUnitKey, TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.etValue = etValue;
    this.ivDivider = ivDivider;
    this.tvRangeKey = tvRangeKey;
    this.tvRangeValue = tvRangeValue;
    this.tvTitle = tvTitle;
    this.tvUnitKey = tvUnitKey;
    this.tvWarning = tvWarning;
  }

  /**
   * The implementation stores the value and schedules a rebind, so the view changes at the next
   * binding pass, not during this call.
   */
  public abstract void setShowWarning(@Nullable Boolean showWarning);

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
  public static LmtWidgetDialogInputnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil; this is the usual entry point for inflating
    // under a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so the returned binding always matches the view fields
    // declared above.
    return ViewDataBinding.<LmtWidgetDialogInputnumBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputnum, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogInputnumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogInputnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // window or container itself.
    return ViewDataBinding.<LmtWidgetDialogInputnumBinding>inflateInternal(inflater, R.layout.lmt_widget_dialog_inputnum, null, false, component);
  }

  public static LmtWidgetDialogInputnumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogInputnumBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; any other view makes the cast fail or the binding
    // mismatch.
    return (LmtWidgetDialogInputnumBinding)bind(component, view, R.layout.lmt_widget_dialog_inputnum);
  }
}
