/*
 * Concrete binding of the input dialog layout. mapBindings fills six slots: the root in 0, the
 * title in 1, and the views of the id table in 2 to 5. The constructor hands them to the base in
 * that base's order. Its bind adds the parameter's input ranges after the title the base writes.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.entity.item.Parameter;

/**
 * Binds local_control_widget_dialog_input: the root is slot 0, the title (tag binding_1) shows the parameter's name,
 * the range line its input ranges.
 */
public class LocalControlWidgetDialogInputBindingImpl extends LocalControlWidgetDialogInputBinding {
    /**
     * Maps view ids to slots 2 to 5; slot 1 has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.id.tv_range, 2);
        sViewsWithIds.put(AppResources.id.et_value, 3);
        sViewsWithIds.put(AppResources.id.tv_cancel, 4);
        sViewsWithIds.put(AppResources.id.tv_confirm, 5);
    }

    public LocalControlWidgetDialogInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one more than the highest index, 5, used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LocalControlWidgetDialogInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Both tags are cleared after mapping. invalidateAll then schedules the first pass, which
        // fills the title and the ranges.
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable Parameter parameter) {
        super.bind(parameter);
        // Runs after the base has written the title; a null parameter empties the range line.
        TextViewBindingAdapter.setText(rangeText, parameter != null ? parameter.getInputRangesInView() : null);
    }
}
