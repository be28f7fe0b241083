/*
 * Adds the value field and the range line to the dialog base binding. The title, buttons,
 * parameter storage and rebind steps all come from the base.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;

/**
 * Binding of the input dialog: the parameter's name and ranges, its value field and the two buttons.
 */
public abstract class LocalControlWidgetDialogInputBinding extends LocalControlWidgetDialogBinding {
  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView rangeText;

  /**
   * The edit and range views sit between the buttons and the title in this argument order; only
   * the three shared views are passed up.
   */
  protected LocalControlWidgetDialogInputBinding(Object bindingComponent, View root, AppCompatTextView cancelText, AppCompatTextView confirmText, AppCompatEditText inputEdit, AppCompatTextView rangeText, AppCompatTextView titleText) {
    super(bindingComponent, root, cancelText, confirmText, titleText);
    this.inputEdit = inputEdit;
    this.rangeText = rangeText;
  }

  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, through the default component. The data binding
    // mapper picks the concrete class for this layout id.
    return ViewDataBinding.<LocalControlWidgetDialogInputBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_input, null, false, DataBindingUtil.getDefaultComponent());
  }
}
