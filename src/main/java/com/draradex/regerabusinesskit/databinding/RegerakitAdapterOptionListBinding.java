/*
 * Declares the two views of an option row and the bound ExtensionItemOption. A subclass maps the
 * views and stores the option in mItem through setItem; getItem reads it back without starting a
 * bind.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerakit.entity.item.ExtensionItemOption;

/**
 * Binding of one option row: the selection mark and the option's text.
 */
public abstract class RegerakitAdapterOptionListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView label;

  @Bindable
  protected ExtensionItemOption mItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl passes 0, because it observes no
   * fields.
   */
  protected RegerakitAdapterOptionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelected, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.label = label;
  }

  public abstract void setItem(@Nullable ExtensionItemOption item);

  @Nullable
  public ExtensionItemOption getItem() {
    return mItem;
  }
}
