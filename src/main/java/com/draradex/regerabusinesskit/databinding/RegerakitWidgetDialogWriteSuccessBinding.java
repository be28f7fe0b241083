/*
 * Declares the result dialog's icon and text views and the nullable success flag that the subclass
 * turns into their content. inflate builds the layout with no parent and the default binding
 * component.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;

/**
 * Binding of the write-result dialog: success picks the icon and the line shown.
 */
public abstract class RegerakitWidgetDialogWriteSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultText;

  /**
   * Null until setSuccess runs; the subclass treats null the same as false.
   */
  @Bindable
  protected Boolean mSuccess;

  protected RegerakitWidgetDialogWriteSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView resultIcon, TextView resultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultIcon = resultIcon;
    this.resultText = resultText;
  }

  public abstract void setSuccess(@Nullable Boolean success);

  @Nullable
  public Boolean getSuccess() {
    return mSuccess;
  }

  @NonNull
  public static RegerakitWidgetDialogWriteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied. The caller must
    // attach the returned root itself.
    return ViewDataBinding.<RegerakitWidgetDialogWriteSuccessBinding>inflateInternal(inflater,
        R.layout.regerakit_widget_dialog_write_success, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
