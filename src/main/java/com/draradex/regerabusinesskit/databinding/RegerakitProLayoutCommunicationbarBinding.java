/*
 * Defines the abstract binding for the communication bar layout. It exposes eight views: the
 * connect button, the communication and connection-status icons, the item texts, the
 * connection-status text, the item container and the root layout. It also holds a bindable
 * AbsMainProViewModel. The static inflate and bind methods create the concrete binding from the
 * layout id, using DataBindingUtil's default component when none is given. The concrete subclass
 * implements setViewModel and binds the model's device SN text.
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
import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel;

public abstract class RegerakitProLayoutCommunicationbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnConnect;

  @NonNull
  public final AppCompatImageView ivCommunicationIcon;

  @NonNull
  public final AppCompatImageView ivConnectionStatus;

  @NonNull
  public final ConstraintLayout lyCommunicationItem2;

  /**
   * This is the layout's root view itself, so it is the same view that getRoot returns when the
   * binding was inflated from this layout.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatTextView tvCommunicationItem0;

  @NonNull
  public final AppCompatTextView tvCommunicationItem2;

  @NonNull
  public final AppCompatTextView tvConnectionStatus;

  /**
   * Stored by setViewModel in the concrete class; getViewModel returns it unchanged, possibly
   * null.
   */
  @Bindable
  protected AbsMainProViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order after mapping them; _localFieldCount is
   * one there, reserved for the device SN observer.
   */
  protected RegerakitProLayoutCommunicationbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnConnect, AppCompatImageView ivCommunicationIcon,
      AppCompatImageView ivConnectionStatus, ConstraintLayout lyCommunicationItem2,
      LinearLayoutCompat rootLayout, AppCompatTextView tvCommunicationItem0,
      AppCompatTextView tvCommunicationItem2, AppCompatTextView tvConnectionStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.ivCommunicationIcon = ivCommunicationIcon;
    this.ivConnectionStatus = ivConnectionStatus;
    this.lyCommunicationItem2 = lyCommunicationItem2;
    this.rootLayout = rootLayout;
    this.tvCommunicationItem0 = tvCommunicationItem0;
    this.tvCommunicationItem2 = tvCommunicationItem2;
    this.tvConnectionStatus = tvConnectionStatus;
  }

  /**
   * Implementations store the model and request a rebind; null is accepted and clears the device
   * SN text on the next pass.
   */
  public abstract void setViewModel(@Nullable AbsMainProViewModel viewModel);

  @Nullable
  public AbsMainProViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitProLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the view is inflated without a parent and left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component-taking overload, but it uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProLayoutCommunicationbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the communication bar layout under root, attaches it only when attachToRoot is
    // true, and casts the resulting binding to this type.
    return (RegerakitProLayoutCommunicationbarBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_layout_communicationbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProLayoutCommunicationbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view unattached, so the caller adds it to a
    // parent itself.
    return (RegerakitProLayoutCommunicationbarBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_layout_communicationbar, null, false, component);
  }

  public static RegerakitProLayoutCommunicationbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProLayoutCommunicationbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from the communication
    // bar layout.
    return (RegerakitProLayoutCommunicationbarBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_layout_communicationbar);
  }
}
