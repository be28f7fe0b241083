/*
 * Data-binding implementation of one row of the debug command list. setVariable routes the bean,
 * isSend and replyMaxWidth variables to their setters. Each setter stores its value, marks the
 * binding dirty and requests a rebind. executeBindings then pushes that state into the views. The
 * same text and time fill both the send row and the reply row, and isSend only decides which of
 * the two is visible. The constructor looks the views up once, using the slots listed in
 * sViewsWithIds.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.bean.DebugCommand;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

/**
 * One entry of the debug screen's log: a sent command (its row with the send time) or a reply (the
 * reply row, at most replyMaxWidth wide, with its time).
 */
public class LmtAdapterDebugCommandListBindingImpl extends LmtAdapterDebugCommandListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
    // layout, so it needs no entry.
    sViewsWithIds.put(R.id.iv_copy_reply, 1);
    sViewsWithIds.put(R.id.iv_copy_send, 2);
    sViewsWithIds.put(R.id.ly_send, 3);
    sViewsWithIds.put(R.id.tv_command_reply, 4);
    sViewsWithIds.put(R.id.tv_command_reply_time, 5);
    sViewsWithIds.put(R.id.tv_command_send, 6);
    sViewsWithIds.put(R.id.tv_send_time, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public LmtAdapterDebugCommandListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LmtAdapterDebugCommandListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the slot numbers in sViewsWithIds. The 0 means there are no observed
    // local fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2],
        (LinearLayoutCompat) bindings[3], (TextView) bindings[4], (AppCompatTextView) bindings[5],
        (TextView) bindings[6], (AppCompatTextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root view's tag before setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass writes the initial values, which may be null, into
    // the views.
    invalidateAll();
  }

  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.bean == variableId) {
      // The cast throws ClassCastException if the value does not have the variable's type.
      setBean((DebugCommand) variable);
    } else if (BR.isSend == variableId) {
      setIsSend((Boolean) variable);
    } else if (BR.replyMaxWidth == variableId) {
      setReplyMaxWidth((Integer) variable);
    } else {
      // Unknown ids return false, telling the caller that the variable is not part of this layout.
      return false;
    }
    return true;
  }

  @Override
  public void setBean(@Nullable DebugCommand bean) {
    this.mBean = bean;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  public void setIsSend(@Nullable Boolean isSend) {
    this.mIsSend = isSend;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  public void setReplyMaxWidth(@Nullable Integer replyMaxWidth) {
    this.mReplyMaxWidth = replyMaxWidth;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // safeUnbox turns a null isSend into false, so a row with no flag set is shown as a reply.
    boolean send = ViewDataBinding.safeUnbox(mIsSend);
    // With a null bean, both texts and both times are null, and setText shows null as empty.
    String text = mBean == null ? null : mBean.commandContainSpaces();
    String time = mBean == null ? null : mBean.getTime();
    lySend.setVisibility(send ? View.VISIBLE : View.GONE);
    // Example: when isSend is true, lySend is VISIBLE and the reply text, reply time and reply
    // copy icon are GONE; when it is false, the other way round.
    int reply = send ? View.GONE : View.VISIBLE;
    tvCommandReply.setVisibility(reply);
    tvCommandReplyTime.setVisibility(reply);
    ivCopyReply.setVisibility(reply);
    tvCommandSend.setText(text);
    tvSendTime.setText(time);
    tvCommandReply.setText(text);
    tvCommandReplyTime.setText(time);
    // A null or non-positive width leaves the max width the view already had, so a width set
    // earlier stays in effect.
    if (mReplyMaxWidth != null && mReplyMaxWidth > 0) {
      tvCommandReply.setMaxWidth(mReplyMaxWidth);
    }
  }
}
