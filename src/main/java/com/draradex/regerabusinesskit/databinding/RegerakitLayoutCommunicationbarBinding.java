/*
 * Holds the communication bar's eight views as public final fields and the main view model as a
 * bindable field. inflate builds the layout from the kit's resources, and bind attaches to a view
 * that is already inflated; both use DataBindingUtil's default component. The concrete subclass
 * decides through setViewModel how the model reaches the views, while getViewModel just returns
 * the stored field.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * Binding of the communication bar (link icon, status icon and text, reconnect button), in the
 * order RegerakitLayoutCommunicationbarBindingImpl hands the views over.
 */
public abstract class RegerakitLayoutCommunicationbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView statusButton;

  @NonNull
  public final AppCompatImageView linkIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final ConstraintLayout item2Container;

  @NonNull
  public final LinearLayoutCompat actionContainer;

  @NonNull
  public final AppCompatTextView item0Text;

  @NonNull
  public final AppCompatTextView item2Text;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel. It stays null until a
   * model is set.
   */
  @Bindable
  protected AbsMainViewModel mViewModel;

  protected RegerakitLayoutCommunicationbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView statusButton, AppCompatImageView linkIcon,
      AppCompatImageView statusIcon, ConstraintLayout item2Container,
      LinearLayoutCompat actionContainer, AppCompatTextView item0Text, AppCompatTextView item2Text,
      AppCompatTextView statusText) {
    // The superclass must be built first. The views, already cast in the subclass's bindings
    // order, are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusButton = statusButton;
    this.linkIcon = linkIcon;
    this.statusIcon = statusIcon;
    this.item2Container = item2Container;
    this.actionContainer = actionContainer;
    this.item0Text = item0Text;
    this.item2Text = item2Text;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable AbsMainViewModel viewModel);

  @Nullable
  public AbsMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root is not added to root. The parent is used only to
    // resolve layout parameters.
    return ViewDataBinding.<RegerakitLayoutCommunicationbarBinding>inflateInternal(inflater,
        RegeraKitResources.layout.regerakit_layout_communicationbar, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static RegerakitLayoutCommunicationbarBinding bind(@NonNull View view) {
    // The layout id chooses which generated binding is created for view. The cast holds only if
    // view was inflated from regerakit_layout_communicationbar.
    return (RegerakitLayoutCommunicationbarBinding) bind(DataBindingUtil.getDefaultComponent(),
        view, RegeraKitResources.layout.regerakit_layout_communicationbar);
  }
}
