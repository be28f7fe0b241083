/*
 * Declares the binding for a debug command list item. It holds text views and copy icons for the
 * sent command and its reply, a send row container and two time labels. Three bindable inputs, a
 * DebugCommand bean, an isSend flag and a replyMaxWidth, are set through abstract setters and read
 * back through getters. The static inflate and bind methods create the binding for the debug
 * command list layout, using the default binding component unless one is given.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.bean.DebugCommand;
import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtAdapterDebugCommandListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCopyReply;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCopySend;

  @NonNull
  public final LinearLayoutCompat lySend;

  @NonNull
  public final TextView tvCommandReply;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCommandReplyTime;

  @NonNull
  public final TextView tvCommandSend;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSendTime;

  /**
   * Bindable inputs are kept for the implementing class; each getter returns its value as stored,
   * null included.
   */
  @Bindable
  protected DebugCommand mBean;

  @Bindable
  protected Boolean mIsSend;

  @Bindable
  protected Integer mReplyMaxWidth;

  /**
   * All seven views are found before this runs and are exposed as public final fields for callers.
   */
  protected LmtAdapterDebugCommandListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivCopyReply,
      androidx.appcompat.widget.AppCompatImageView ivCopySend, LinearLayoutCompat lySend,
      TextView tvCommandReply, androidx.appcompat.widget.AppCompatTextView tvCommandReplyTime,
      TextView tvCommandSend, androidx.appcompat.widget.AppCompatTextView tvSendTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopyReply = ivCopyReply;
    this.ivCopySend = ivCopySend;
    this.lySend = lySend;
    this.tvCommandReply = tvCommandReply;
    this.tvCommandReplyTime = tvCommandReplyTime;
    this.tvCommandSend = tvCommandSend;
    this.tvSendTime = tvSendTime;
  }

  public abstract void setBean(@Nullable DebugCommand bean);

  @Nullable
  public DebugCommand getBean() {
    return mBean;
  }

  public abstract void setIsSend(@Nullable Boolean isSend);

  @Nullable
  public Boolean getIsSend() {
    return mIsSend;
  }

  public abstract void setReplyMaxWidth(@Nullable Integer replyMaxWidth);

  @Nullable
  public Integer getReplyMaxWidth() {
    return mReplyMaxWidth;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the item is not added to it.
   */
  @NonNull
  public static LmtAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component, while the others pass DataBindingUtil's
   * default one.
   */
  @Deprecated
  @NonNull
  public static LmtAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtAdapterDebugCommandListBinding>inflateInternal(inflater, R.layout.lmt_adapter_debug_command_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters apply.
   */
  @NonNull
  public static LmtAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LmtAdapterDebugCommandListBinding>inflateInternal(inflater, R.layout.lmt_adapter_debug_command_list, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout.
   */
  public static LmtAdapterDebugCommandListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtAdapterDebugCommandListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LmtAdapterDebugCommandListBinding)bind(component, view, R.layout.lmt_adapter_debug_command_list);
  }
}
