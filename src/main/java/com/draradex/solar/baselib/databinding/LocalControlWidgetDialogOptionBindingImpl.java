/*
 * Builds the option dialog's binding from its inflated root. mapBindings fills a five-slot array:
 * slot 0 is the root, slot 1 is the tagged title, and slots 2 to 4 come from the ids in
 * sViewsWithIds. The private constructor then hands those views to the parent binding.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.draradex.solar.baselib.AppResources;

/**
 * Binds local_control_widget_dialog_option: the root is slot 0, the title (tag binding_1) shows the parameter's name.
 */
public class LocalControlWidgetDialogOptionBindingImpl extends LocalControlWidgetDialogOptionBinding {
    /**
     * Maps each view id to its slot in the bindings array; the slot numbers must match the casts
     * in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.id.rv_option, 2);
        sViewsWithIds.put(AppResources.id.tv_cancel, 3);
        sViewsWithIds.put(AppResources.id.tv_confirm, 4);
    }

    public LocalControlWidgetDialogOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count, one more than the highest index (4) used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LocalControlWidgetDialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the layout tags that mapBindings used to find the root and title, once the views
        // are mapped.
        titleText.setTag(null);
        // Stores this binding on the root, so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks every binding dirty, so the first pending-bindings pass runs all of them.
        invalidateAll();
    }
}
