package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

/**
 * local_control_widget_dialog_option: its views found by id; the bound parameter fills the title.
 */
public class LocalControlWidgetDialogOptionBindingImpl extends LocalControlWidgetDialogOptionBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.tv_title, 1);
        sViewsWithIds.put(AppResources.id.rv_option, 2);
        sViewsWithIds.put(AppResources.id.tv_cancel, 3);
        sViewsWithIds.put(AppResources.id.tv_confirm, 4);
    }

    private long mDirtyFlags = -1L;

    public LocalControlWidgetDialogOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LocalControlWidgetDialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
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
            setParameter((com.draradex.solar.baselib.entity.item.Parameter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter parameter) {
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
        if ((dirtyFlags & 0x3L) != 0 && mParameter != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, mParameter.getTitle().getTxt());
        }
    }
}
