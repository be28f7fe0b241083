/*
 * Drives a debug command row from three variables. isSend picks which of two view groups is
 * visible, replyMaxWidth caps the width of one text view, and the item supplies a time text and a
 * formatted command. Each setter stores its value, sets one dirty bit under a lock, notifies
 * observers and requests a rebind. executeBindings takes and clears the bits, then recomputes and
 * writes only the values whose input, or the invalidateAll bit, changed. No observable fields are
 * tracked, so onFieldChange reports no change.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitAdapterDebugCommandListBindingImpl extends RegerakitAdapterDebugCommandListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two copy icons are found by id, in slots 7 and 8 of the 9-slot binding array.
        // The root, the text views and the two containers occupy slots 0 to 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.iv_copy_send, 7);
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.iv_copy_reply, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;

    public RegerakitAdapterDebugCommandListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterDebugCommandListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes copyReplyIcon and slot 7 becomes copySendIcon, matching the ids
        // registered in sViewsWithIds. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared on the root, the inner container and every view an expression writes
        // to. The copy icons are not written by any expression here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.replyContent.setTag(null);
        this.replyLayout.setTag(null);
        this.replyLabel.setTag(null);
        this.sendContent.setTag(null);
        this.sendLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidateAll bit lies in all three masks used below (0x9, 0xa and 0xc), so
                // the first pass writes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id is dispatched to its setter; an unknown id stores nothing and returns
        // false.
        boolean variableSet = true;
        if (BindingVariables.isSend == variableId) {
            setIsSend((java.lang.Boolean) variable);
        }
        else if (BindingVariables.replyMaxWidth == variableId) {
            setReplyMaxWidth((java.lang.Integer) variable);
        }
        else if (BindingVariables.item == variableId) {
            setItem((com.draradex.regerakit.entity.DebugCommand2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setters touch only their own bit. Changing the item alone therefore rewrites the texts but
     * leaves visibility and width as they were.
     */
    @Override
    public void setIsSend(@Nullable java.lang.Boolean IsSend) {
        this.mIsSend = IsSend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.isSend);
        super.requestRebind();
    }
    @Override
    public void setReplyMaxWidth(@Nullable java.lang.Integer ReplyMaxWidth) {
        this.mReplyMaxWidth = ReplyMaxWidth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.replyMaxWidth);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.draradex.regerakit.entity.DebugCommand2 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String itemTimeText = null;
        java.lang.String itemFormatCommand = null;
        int replyMaxWidthValue = 0;
        // visibility of the views shown while sending / while replying
        int sendVisibility = 0;
        int replyVisibility = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSend = mIsSend;
        java.lang.Integer replyMaxWidth = mReplyMaxWidth;
        com.draradex.regerakit.entity.DebugCommand2 item = mItem;
        boolean isSendBoolean = false;

        // 0x9 is isSend or invalidateAll. safeUnbox maps null to false, so a null isSend is
        // handled like false. The two visibilities are always opposite and use GONE, so the hidden
        // views take no space. For example, isSend true gives sendVisibility VISIBLE and
        // replyVisibility GONE, and false gives the reverse.
        if ((dirtyFlags & 0x9L) != 0) {

            isSendBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSend);
            if ((dirtyFlags & 0x9L) != 0) {
                // Marks the branch taken in the local copy of the flags only.
                dirtyFlags |= isSendBoolean ? 0xa0L : 0x50L;
            }

            sendVisibility = isSendBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            replyVisibility = isSendBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0xa is replyMaxWidth or invalidateAll; a null width unboxes to 0, which is then passed
        // to setMaxWidth.
        if ((dirtyFlags & 0xaL) != 0) {

            replyMaxWidthValue = androidx.databinding.ViewDataBinding.safeUnbox(replyMaxWidth);
        }
        // 0xc is item or invalidateAll; with a null item both strings stay null and the texts
        // below are cleared.
        if ((dirtyFlags & 0xcL) != 0) {

            if (item != null) {
                // read item.timeText
                itemTimeText = item.getTimeText();
                // read item.formatCommand()
                itemFormatCommand = item.formatCommand();
            }
        }
        // replyLayout and sendContent follow sendVisibility, while mboundView5 and sendLabel
        // follow replyVisibility. In a row with isSend true, replyLayout and sendContent are shown
        // and the other two are removed from the layout.
        if ((dirtyFlags & 0x9L) != 0) {

            this.replyLayout.setVisibility(sendVisibility);
            this.mboundView5.setVisibility(replyVisibility);
            this.sendLabel.setVisibility(replyVisibility);
            this.sendContent.setVisibility(sendVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.replyContent.setMaxWidth(replyMaxWidthValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The formatted command goes to both replyContent and replyLabel, and the time text
            // goes to both sendLabel and sendContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyContent, itemFormatCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendLabel, itemTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyLabel, itemFormatCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendContent, itemTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSend
        flag 1 (0x2L): replyMaxWidth
        flag 2 (0x4L): item
        flag 3 (0x8L): invalidateAll
        flags 4-7 (0x10L-0x80L): isSend branches (0xa0L when true, 0x50L when false)
    flag mapping end*/
}
