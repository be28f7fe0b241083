package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;
import com.draradex.solar.baselib.entity.item.Parameter;

/**
 * Binds local_control_widget_dialog_input: the root is slot 0, the title (tag binding_1) shows the parameter's name.
 */
public class LocalControlWidgetDialogInputBindingImpl extends LocalControlWidgetDialogInputBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.id.tv_range, 2);
        sViewsWithIds.put(AppResources.id.et_value, 3);
        sViewsWithIds.put(AppResources.id.tv_cancel, 4);
        sViewsWithIds.put(AppResources.id.tv_confirm, 5);
    }

    // 0x1: parameter changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public LocalControlWidgetDialogInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LocalControlWidgetDialogInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.parameter == variableId) {
            setParameter((Parameter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setParameter(@Nullable Parameter parameter) {
        this.mParameter = parameter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.parameter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Parameter parameter = mParameter;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(titleText, parameter != null ? parameter.getTitle().getTxt() : null);
            TextViewBindingAdapter.setText(rangeText, parameter != null ? parameter.getInputRangesInView() : null);
        }
    }
}
