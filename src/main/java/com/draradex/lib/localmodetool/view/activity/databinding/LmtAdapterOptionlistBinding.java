/*
 * Abstract binding for an option row. It holds the icon and title views of lmt_adapter_optionlist
 * and keeps the bound OptionRange in mOption. The generated subclass implements setOption to store
 * the option and request a rebind. inflate builds the binding with the default DataBinding
 * component.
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
import android.widget.TextView;
import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.bean.protocol.OptionRange;

/**
 * Binding of one option row (lmt_adapter_optionlist): the selection mark and the option's title.
 */
public abstract class LmtAdapterOptionlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * getOption returns this value; the implementation's setOption writes it, and it stays null
   * until then.
   */
  @Bindable
  protected OptionRange mOption;

  protected LmtAdapterOptionlistBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setOption(@Nullable OptionRange option);

  @Nullable
  public OptionRange getOption() {
    return mOption;
  }

  @NonNull
  public static LmtAdapterOptionlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns its generated binding cast to this type;
    // attachToRoot works as it does in LayoutInflater.
    return ViewDataBinding.<LmtAdapterOptionlistBinding>inflateInternal(inflater, R.layout.lmt_adapter_optionlist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
