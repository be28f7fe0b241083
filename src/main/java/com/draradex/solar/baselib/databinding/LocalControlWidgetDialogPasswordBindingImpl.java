/*
 * Binds a password dialog layout by mapping eight views under the root into typed fields and
 * swapping the visibility toggle icon whenever showPassword changes. Setters and invalidateAll
 * record what changed as bits in mDirtyFlags under the object's lock, then ask for a rebind.
 * executeBindings later takes and clears those bits in one locked step, and it touches the icon
 * only when bit 0 or bit 1 is set. Slots 2 to 7 are found by id through sViewsWithIds. Slots 0 and
 * 1 are not listed there, and their tags are cleared after mapping.
 */
package com.draradex.solar.baselib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

public class LocalControlWidgetDialogPasswordBindingImpl extends LocalControlWidgetDialogPasswordBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. For example,
        // et_pwd lands in slot 4, which the constructor passes on as the AppCompatEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.tv_title, 2);
        sViewsWithIds.put(AppResources.id.layout_value, 3);
        sViewsWithIds.put(AppResources.id.et_pwd, 4);
        sViewsWithIds.put(AppResources.id.img_divider, 5);
        sViewsWithIds.put(AppResources.id.tv_cancel, 6);
        sViewsWithIds.put(AppResources.id.tv_confirm, 7);
    }

    // bit 0 (0x1L): showPassword changed, bit 1 (0x2L): full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array, the ConstraintLayout at the top of the layout.
     */
    @NonNull
    private final ConstraintLayout mRootLayout;

    public LocalControlWidgetDialogPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slots 0 to 7, where 7 is the highest slot used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LocalControlWidgetDialogPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding tracks, which matches onFieldChange
        // always returning false. Slots 1 to 7 go to the base class in the order its constructor
        // expects, so these indexes must stay in step with sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.visibilityIcon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the icon even if showPassword
        // is never assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Bit 1 alone is enough, because
                // executeBindings tests bits 0 and 1 together through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // showPassword is the only id handled here. Any other id is ignored and reported with
        // false.
        if (BindingIds.showPassword == variableId) {
            // The cast throws ClassCastException for a non-Boolean value. null is accepted.
            setShowPassword((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPassword(@Nullable Boolean ShowPassword) {
        this.showPassword = ShowPassword;
        synchronized(this) {
            // Sets bit 0 under the same lock that executeBindings uses to read and clear the
            // flags, so a change that races a bind stays recorded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.showPassword);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the flags in one step means a setter call after this point
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPassword = this.showPassword;
        Drawable passwordIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false, so an unset showPassword gets the
                // local_control_ic_pwd_show icon.
                boolean showPasswordValue = ViewDataBinding.safeUnbox(showPassword);
            if ((dirtyFlags & 0x3L) != 0) {
                if(!showPasswordValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // For example, showPassword = true with flags 0x1 loads
                // local_control_ic_pwd_hiden, and false or null loads local_control_ic_pwd_show.
                // Both drawables are resolved with the icon view's own context.
                passwordIcon = ((!showPasswordValue) ? (AppCompatResources.getDrawable(visibilityIcon.getContext(), AppResources.drawable.local_control_ic_pwd_show)) : (AppCompatResources.getDrawable(visibilityIcon.getContext(), AppResources.drawable.local_control_ic_pwd_hiden)));
        }
        // When neither bit 0 nor bit 1 is set, the icon is left as it is rather than cleared to
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.visibilityIcon, passwordIcon);
        }
    }
}
