/*
 * Abstract binding for a group row. It holds the lock and title views found in
 * lmt_adapter_grouplist and keeps the bound ParentGroup in mCategory. The generated subclass
 * implements setCategory to store the group and request a rebind. inflate builds the binding with
 * the default DataBinding component.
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
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup;

/**
 * Binding of one parameter-group row (lmt_adapter_grouplist): the group's title and its lock mark.
 */
public abstract class LmtAdapterGrouplistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView title;

  /**
   * getCategory returns this value; the implementation's setCategory writes it, and it stays null
   * until that is called.
   */
  @Bindable
  protected ParentGroup mCategory;

  protected LmtAdapterGrouplistBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lock, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lock = lock;
    this.title = title;
  }

  public abstract void setCategory(@Nullable ParentGroup category);

  @Nullable
  public ParentGroup getCategory() {
    return mCategory;
  }

  @NonNull
  public static LmtAdapterGrouplistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns its generated binding cast to this type;
    // root and attachToRoot work as they do in LayoutInflater.
    return ViewDataBinding.<LmtAdapterGrouplistBinding>inflateInternal(inflater, R.layout.lmt_adapter_grouplist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
