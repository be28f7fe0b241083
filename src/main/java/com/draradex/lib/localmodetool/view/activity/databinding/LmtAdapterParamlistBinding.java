/*
 * Abstract binding for a parameter row of lmt_adapter_paramlist. It holds the eight views the
 * layout names and eight bindable variables: the ProtocolParam and seven Boolean flags for the
 * value, no-value, enter arrow, trigger, switch and unit, and for whether the row is the last one.
 * The generated subclass implements every setter to store its value and rebind the row. The
 * getters only return the stored values, which stay null until their setter runs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;

/**
 * Binding of one parameter row (lmt_adapter_paramlist): its title, value, unit, switch, trigger and enter views.
 */
public abstract class LmtAdapterParamlistBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final ImageView enter;

  @NonNull
  public final SwitchCompat onOff;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trigger;

  @NonNull
  public final TextView unit;

  /**
   * The flags are boxed Booleans, so each can be null as well as true or false.
   */
  @Bindable
  protected Boolean mShowValue;

  @Bindable
  protected Boolean mShowNoValue;

  @Bindable
  protected Boolean mShowEnter;

  /**
   * The parameter whose fields the row shows; it is kept next to the flags that decide which of
   * the row's views appear.
   */
  @Bindable
  protected ProtocolParam mParam;

  @Bindable
  protected Boolean mIsLastParam;

  @Bindable
  protected Boolean mShowTrigger;

  @Bindable
  protected Boolean mShowSwitch;

  @Bindable
  protected Boolean mShowUnit;

  /**
   * The parameters follow the views' names in alphabetical order, and the subclass passes its
   * bindings in that order. endView and rootView share a type, as do title, trigger and unit, so
   * swapping two of them would still compile but bind the wrong views.
   */
  protected LmtAdapterParamlistBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerLine, LinearLayout endView, ImageView enter, SwitchCompat onOff, LinearLayout rootView, TextView title, TextView trigger, TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.endView = endView;
    this.enter = enter;
    this.onOff = onOff;
    this.rootView = rootView;
    this.title = title;
    this.trigger = trigger;
    this.unit = unit;
  }

  public abstract void setShowValue(@Nullable Boolean showValue);

  @Nullable
  public Boolean getShowValue() {
    return mShowValue;
  }

  public abstract void setShowNoValue(@Nullable Boolean showNoValue);

  @Nullable
  public Boolean getShowNoValue() {
    return mShowNoValue;
  }

  public abstract void setShowEnter(@Nullable Boolean showEnter);

  @Nullable
  public Boolean getShowEnter() {
    return mShowEnter;
  }

  public abstract void setParam(@Nullable ProtocolParam param);

  @Nullable
  public ProtocolParam getParam() {
    return mParam;
  }

  public abstract void setIsLastParam(@Nullable Boolean isLastParam);

  @Nullable
  public Boolean getIsLastParam() {
    return mIsLastParam;
  }

  public abstract void setShowTrigger(@Nullable Boolean showTrigger);

  @Nullable
  public Boolean getShowTrigger() {
    return mShowTrigger;
  }

  public abstract void setShowSwitch(@Nullable Boolean showSwitch);

  @Nullable
  public Boolean getShowSwitch() {
    return mShowSwitch;
  }

  public abstract void setShowUnit(@Nullable Boolean showUnit);

  @Nullable
  public Boolean getShowUnit() {
    return mShowUnit;
  }

  @NonNull
  public static LmtAdapterParamlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns its generated binding cast to this type;
    // attachToRoot works as it does in LayoutInflater.
    return ViewDataBinding.<LmtAdapterParamlistBinding>inflateInternal(inflater, R.layout.lmt_adapter_paramlist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
