/*
 * Declares the binding for one debug command row, whose layout switches between two view groups
 * according to isSend. It exposes seven views as fields and holds three bindable values: the send
 * flag, a maximum width for one text view, and the DebugCommand2 item. Subclasses implement the
 * setters, and the getters return whatever was last stored. Static inflate and bind methods create
 * the binding from the regerakit_adapter_debug_command_list layout or attach it to a view already
 * inflated from it. The shorter overloads fill in the default binding component.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerakit.entity.DebugCommand2;

public abstract class RegerakitAdapterDebugCommandListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView copyReplyIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView copySendIcon;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat replyLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView replyContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sendLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView replyLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sendContent;
    /**
     * Nullable; the implementing binding treats null as false.
     */
    @Bindable
    protected Boolean mIsSend;
    /**
     * Nullable; the implementing binding treats null as 0 when it sets the reply text's maximum
     * width.
     */
    @Bindable
    protected Integer mReplyMaxWidth;
    /**
     * Source of both texts in the row; when null, the implementing binding clears them.
     */
    @Bindable
    protected DebugCommand2 mItem;

    /**
     * Each view argument is stored once in a final field; _localFieldCount is passed through to
     * the base class.
     */
    protected RegerakitAdapterDebugCommandListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView copyReplyIcon, androidx.appcompat.widget.AppCompatImageView copySendIcon, androidx.appcompat.widget.LinearLayoutCompat replyLayout
        , androidx.appcompat.widget.AppCompatTextView replyContent, androidx.appcompat.widget.AppCompatTextView sendLabel, androidx.appcompat.widget.AppCompatTextView replyLabel
        , androidx.appcompat.widget.AppCompatTextView sendContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyReplyIcon = copyReplyIcon;
        this.copySendIcon = copySendIcon;
        this.replyLayout = replyLayout;
        this.replyContent = replyContent;
        this.sendLabel = sendLabel;
        this.replyLabel = replyLabel;
        this.sendContent = sendContent;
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
    public abstract void setItem(@Nullable DebugCommand2 item);
    @Nullable
    public DebugCommand2 getItem() {
        return mItem;
    }

    @NonNull
    public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                                  @Nullable Object bindingComponent) {
        return (RegerakitAdapterDebugCommandListBinding) inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_debug_command_list, null, false, bindingComponent);
    }

    /**
     * The parent only supplies layout parameters unless attachToRoot is true, in which case the
     * row is also added to it.
     */
    @NonNull
    public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                                  @Nullable android.view.ViewGroup root,
                                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                                  @Nullable android.view.ViewGroup root,
                                                                  boolean attachToRoot,
                                                                  @Nullable Object bindingComponent) {
        return (RegerakitAdapterDebugCommandListBinding) inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_debug_command_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds to an existing view inflated from the debug command layout, using the default
     * component.
     */
    public static RegerakitAdapterDebugCommandListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterDebugCommandListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (RegerakitAdapterDebugCommandListBinding)bind(bindingComponent, view, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_debug_command_list);
    }
}
