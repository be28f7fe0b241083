/*
 * Binds the local_control_activity_base_main layout to a view model. Each view the layout names is
 * held as a final field, alongside one bindable AbsBaseMainViewModel variable that a subclass
 * pushes into those views. The static inflate overloads build a binding by inflating the layout,
 * and the bind overloads attach a binding to a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads that
 * take one, so every path reaches inflateInternal or bind with the same layout resource.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel;

public abstract class LocalControlActivityBaseMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatImageView imgDividerBottom;

  @NonNull
  public final AppCompatImageView imgDividerTop;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final ConstraintLayout layoutTitlebar;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewCover;

  @NonNull
  public final ViewPager2 vpFragment;

  /**
   * Holds the last value passed to setViewModel. Null is allowed, and getViewModel returns the
   * value unchanged.
   */
  @Bindable
  protected AbsBaseMainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class reserves for LiveData
   * registrations. Each view argument must already be found in the inflated hierarchy, because the
   * fields are final and are never reassigned.
   */
  protected LocalControlActivityBaseMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBack, ConstraintLayout layoutRoot,
      AppCompatImageView imgDividerBottom, AppCompatImageView imgDividerTop, TabLayout layoutTab,
      ConstraintLayout layoutTitlebar, AppCompatTextView tvStatus, AppCompatTextView tvHint,
      AppCompatTextView tvTitle, View viewCover, ViewPager2 vpFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutRoot = layoutRoot;
    this.imgDividerBottom = imgDividerBottom;
    this.imgDividerTop = imgDividerTop;
    this.layoutTab = layoutTab;
    this.layoutTitlebar = layoutTitlebar;
    this.tvStatus = tvStatus;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.viewCover = viewCover;
    this.vpFragment = vpFragment;
  }

  @Nullable
  public AbsBaseMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the value in mViewModel and marks the binding dirty, so the views
   * are refreshed on the next rebind.
   */
  public abstract void setViewModel(@Nullable AbsBaseMainViewModel viewModel);

  @NonNull
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate. With attachToRoot true the inflated
    // view is added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<LocalControlActivityBaseMainBinding>inflateInternal(inflater, AppResources.layout.local_control_activity_base_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view stays detached and gets no container layout parameters
    // until it is added somewhere.
    return ViewDataBinding.<LocalControlActivityBaseMainBinding>inflateInternal(inflater, AppResources.layout.local_control_activity_base_main, null, false, component);
  }

  public static LocalControlActivityBaseMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlActivityBaseMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view inflated from this layout. The cast assumes the view came
    // from local_control_activity_base_main.
    return (LocalControlActivityBaseMainBinding)bind(component, view, AppResources.layout.local_control_activity_base_main);
  }
}
