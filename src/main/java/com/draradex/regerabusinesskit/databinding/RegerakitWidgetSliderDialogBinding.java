/*
 * Declares the slider dialog's cancel button, seek bar, tip and title views, plus the nullable
 * ExtensionItem whose data the subclass shows. inflate builds the layout with no parent and the
 * default component. The item is written through the abstract setItem and read back through
 * getItem.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

/**
 * Binding of the slide-to-confirm dialog: the item's title, the slider, its tip and a cancel button.
 */
public abstract class RegerakitWidgetSliderDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final TextView titleView;

  /**
   * Null until setItem runs; the subclass reads only its title.
   */
  @Bindable
  protected ExtensionItem mItem;

  protected RegerakitWidgetSliderDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, SeekBar seekBar, TextView tipView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.seekBar = seekBar;
    this.tipView = tipView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable ExtensionItem item);

  @Nullable
  public ExtensionItem getItem() {
    return mItem;
  }

  @NonNull
  public static RegerakitWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied, and the returned root is
    // not attached to anything.
    return ViewDataBinding.<RegerakitWidgetSliderDialogBinding>inflateInternal(inflater,
        R.layout.regerakit_widget_slider_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }
}
