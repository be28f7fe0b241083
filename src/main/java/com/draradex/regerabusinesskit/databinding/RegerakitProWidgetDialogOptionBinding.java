/*
 * Declares the data-bound view holder for an option-choice dialog. It holds a RecyclerView for the
 * options, a title, cancel and confirm text views, and two bindable variables: an ItemEntity and
 * an OptionRangeEntity. The static inflate and bind methods go through the ViewDataBinding runtime
 * with this layout's id. The setters are abstract, so the concrete subclass decides which
 * variables lead to view updates.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.ItemEntity;
import com.draradex.regerakitpro.entity.OptionRangeEntity;

public abstract class RegerakitProWidgetDialogOptionBinding extends ViewDataBinding {
  /**
   * Only the list view is exposed here; its adapter and contents are set up by callers, not by
   * this binding.
   */
  @NonNull
  public final RecyclerView lvOptionList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Readable through getOptionRange; whether any view reflects it depends on what the subclass
   * setter does.
   */
  @Bindable
  protected OptionRangeEntity mOptionRange;

  @Bindable
  protected ItemEntity mItem;

  /**
   * The views arrive already resolved from the subclass's bindings array; this constructor only
   * stores them.
   */
  protected RegerakitProWidgetDialogOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView lvOptionList, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvOptionList = lvOptionList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  public abstract void setOptionRange(@Nullable OptionRangeEntity optionRange);

  @Nullable
  public OptionRangeEntity getOptionRange() {
    return mOptionRange;
  }

  public abstract void setItem(@Nullable ItemEntity item);

  @Nullable
  public ItemEntity getItem() {
    return mItem;
  }

  @NonNull
  public static RegerakitProWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<RegerakitProWidgetDialogOptionBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_dialog_option, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProWidgetDialogOptionBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_dialog_option, null, false, component);
  }

  public static RegerakitProWidgetDialogOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProWidgetDialogOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime chooses the binding by layout id, and the cast narrows its result to this type.
    return (RegerakitProWidgetDialogOptionBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_widget_dialog_option);
  }
}
