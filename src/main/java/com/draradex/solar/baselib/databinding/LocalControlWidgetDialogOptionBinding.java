/*
 * Adds the option list to the dialog base binding. The title, buttons, parameter storage and
 * rebind steps all belong to the base.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.baselib.AppResources;

/**
 * Binding of the option dialogs: the parameter's name, its option list and the two buttons.
 */
public abstract class LocalControlWidgetDialogOptionBinding extends LocalControlWidgetDialogBinding {
  @NonNull
  public final RecyclerView optionList;

  /**
   * The list sits between the buttons and the title in this argument order; only the three shared
   * views are passed to the base.
   */
  protected LocalControlWidgetDialogOptionBinding(Object bindingComponent, View root, AppCompatTextView cancelText, AppCompatTextView confirmText, RecyclerView optionList, AppCompatTextView titleText) {
    super(bindingComponent, root, cancelText, confirmText, titleText);
    this.optionList = optionList;
  }

  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, through the default component. The mapper returns
    // the concrete binding for the option layout.
    return ViewDataBinding.<LocalControlWidgetDialogOptionBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_option, null, false, DataBindingUtil.getDefaultComponent());
  }
}
