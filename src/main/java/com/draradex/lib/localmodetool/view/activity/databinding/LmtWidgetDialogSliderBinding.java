/*
 * Abstract binding for the lmt_widget_dialog_slider layout. It exposes btnClose, sbProgress, tvTip
 * and tvTitle as final fields, set once by the subclass constructor. The static bind and inflate
 * overloads resolve the layout id, and the component-free ones substitute DataBindingUtil's
 * default component. One bindable ProtocolParam, param, lives in mParam. The abstract setParam is
 * where the subclass marks it dirty and rebinds, and getParam only returns the stored reference.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogSliderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * This binding sets neither the seek bar's range nor its progress; the owner configures both and
   * listens for changes.
   */
  @NonNull
  public final SeekBar sbProgress;

  /**
   * tvTip is bound to no variable here, so its text comes from the layout or the caller.
   */
  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * The only view whose content follows param: its text is the param title.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected ProtocolParam mParam;

  /**
   * Views arrive in this parameter order, which differs from the slot order the subclass reads
   * them from. Swapping two arguments would put the wrong view in a field.
   */
  protected LmtWidgetDialogSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose, SeekBar sbProgress, AppCompatTextView tvTip,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.sbProgress = sbProgress;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  public static LmtWidgetDialogSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtWidgetDialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogSliderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LmtWidgetDialogSliderBinding)bind(component, view, R.layout.lmt_widget_dialog_slider);
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LmtWidgetDialogSliderBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_slider, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give an unattached root view that the caller places itself.
    return (LmtWidgetDialogSliderBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_slider, null, false, component);
  }

  /**
   * A null param is accepted, and the title view then receives null text.
   */
  public abstract void setParam(@Nullable ProtocolParam param);

  @Nullable
  public ProtocolParam getParam() {
    return mParam;
  }
}
