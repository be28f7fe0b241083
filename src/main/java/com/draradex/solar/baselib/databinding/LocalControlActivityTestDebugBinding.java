/*
 * Binds the local_control_activity_test_debug layout. Its title bar, back button, clear and logger
 * texts, top divider and root are kept as final fields, next to one bindable TestDebugViewModel
 * variable. The inflate and bind overloads work as in the base main binding. The ones without a
 * component pass DataBindingUtil's default component on to the deprecated overloads, which name
 * this layout resource.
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

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.viewModel.TestDebugViewModel;

public abstract class LocalControlActivityTestDebugBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatImageView imgDividerTop;

  @NonNull
  public final ConstraintLayout layoutTitlebar;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvLogger;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds whatever was last given to setViewModel, null included; getViewModel returns it as is.
   */
  @Bindable
  protected TestDebugViewModel mViewModel;

  /**
   * Every view arrives already found, and the fields are final, so a binding stays tied to one
   * inflated view tree.
   */
  protected LocalControlActivityTestDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBack, ConstraintLayout layoutRoot,
      AppCompatImageView imgDividerTop, ConstraintLayout layoutTitlebar, AppCompatTextView tvClear,
      AppCompatTextView tvLogger, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutRoot = layoutRoot;
    this.imgDividerTop = imgDividerTop;
    this.layoutTitlebar = layoutTitlebar;
    this.tvClear = tvClear;
    this.tvLogger = tvLogger;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public TestDebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the subclass, which decides whether setting this variable leads to a rebind.
   */
  public abstract void setViewModel(@Nullable TestDebugViewModel viewModel);

  @NonNull
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the test debug layout. With attachToRoot true the new view is added to root;
    // otherwise root only shapes its layout parameters.
    return ViewDataBinding.<LocalControlActivityTestDebugBinding>inflateInternal(inflater, AppResources.layout.local_control_activity_test_debug, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalControlActivityTestDebugBinding>inflateInternal(inflater, AppResources.layout.local_control_activity_test_debug, null, false, component);
  }

  public static LocalControlActivityTestDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlActivityTestDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from local_control_activity_test_debug.
    return (LocalControlActivityTestDebugBinding)bind(component, view, AppResources.layout.local_control_activity_test_debug);
  }
}
