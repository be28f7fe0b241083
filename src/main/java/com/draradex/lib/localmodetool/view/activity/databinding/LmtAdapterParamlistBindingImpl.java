/*
 * Binds a parameter-list row layout to eight variables: a ProtocolParam whose title, value and
 * unit fill three text views, and six Boolean flags that each switch one view between VISIBLE and
 * GONE. Each setter stores its value, sets that variable's bit in mDirtyFlags under the object
 * lock and requests a rebind. executeBindings later copies and clears those bits and writes only
 * the views whose bits are set. Bit 0x100 is tested in every update block, so invalidateAll, which
 * the constructor calls last, makes the first pass write every text and visibility. A null flag
 * unboxes to false and hides its view.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtAdapterParamlistBindingImpl extends LmtAdapterParamlistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so nothing is passed for them when the bindings are
        // mapped.
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots 8 to 10 of the bindings
        // array, after the tagged views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 8);
        sViewsWithIds.put(R.id.endView, 9);
        sViewsWithIds.put(R.id.dividerLine, 10);
    }
    /**
     * The views in slots 0, 2 and 3 are held here rather than passed to the superclass
     * constructor.
     */
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView noValueView;

    public LmtAdapterParamlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 11-slot array: tagged views at
        // their binding index, and the id-only views at the slots given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LmtAdapterParamlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange has nothing
        // to handle. The views that follow must match the superclass constructor's parameter
        // order; reordering the casts would put a view in the wrong field or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[5]
            , (SwitchCompat) bindings[6]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view, once the view is stored
        // in its field.
        this.enter.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        this.noValueView = (TextView) bindings[3];
        this.noValueView.setTag(null);
        this.onOff.setTag(null);
        this.title.setTag(null);
        this.trigger.setTag(null);
        this.unit.setTag(null);
        // Links the root view back to this binding so the binding can be retrieved from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because every update block tests its own bit
                // together with 0x100.
                mDirtyFlags = 0x100L;
        }
        // Schedules a later executeBindings pass instead of running the bindings now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one for a variable changed after the last pass, means some
            // view still shows a stale value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a value to the typed setter that matches its BR id. An id this layout does not
     * declare changes nothing and returns false, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showValue == variableId) {
            setShowValue((java.lang.Boolean) variable);
        }
        else if (BR.showNoValue == variableId) {
            setShowNoValue((java.lang.Boolean) variable);
        }
        else if (BR.showEnter == variableId) {
            setShowEnter((java.lang.Boolean) variable);
        }
        else if (BR.param == variableId) {
            setParam((ProtocolParam) variable);
        }
        else if (BR.isLastParam == variableId) {
            setIsLastParam((java.lang.Boolean) variable);
        }
        else if (BR.showTrigger == variableId) {
            setShowTrigger((java.lang.Boolean) variable);
        }
        else if (BR.showSwitch == variableId) {
            setShowSwitch((java.lang.Boolean) variable);
        }
        else if (BR.showUnit == variableId) {
            setShowUnit((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each flag setter and setParam follow the same steps. They store the value, then OR in their
     * own bit under the lock so concurrent setters keep each other's bits, then notify observers
     * and request a rebind. Several setter calls made before one pass are therefore handled by a
     * single executeBindings. Bit 0x1 drives only valueView's visibility.
     */
    @Override
    public void setShowValue(@Nullable java.lang.Boolean ShowValue) {
        this.mShowValue = ShowValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showValue);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives only noValueView's visibility.
     */
    @Override
    public void setShowNoValue(@Nullable java.lang.Boolean ShowNoValue) {
        this.mShowNoValue = ShowNoValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showNoValue);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives only the enter view's visibility.
     */
    @Override
    public void setShowEnter(@Nullable java.lang.Boolean ShowEnter) {
        this.mShowEnter = ShowEnter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showEnter);
        super.requestRebind();
    }
    /**
     * Bit 0x8 refreshes the title, value and unit texts together, since all three are read from
     * the same ProtocolParam. A null param sets all three to null.
     */
    @Override
    public void setParam(@Nullable ProtocolParam Param) {
        this.mParam = Param;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.param);
        super.requestRebind();
    }
    /**
     * Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
     * reads nothing from it, so calling this changes no view.
     */
    @Override
    public void setIsLastParam(@Nullable java.lang.Boolean IsLastParam) {
        this.mIsLastParam = IsLastParam;
    }
    /**
     * Bit 0x20 drives only the trigger view's visibility.
     */
    @Override
    public void setShowTrigger(@Nullable java.lang.Boolean ShowTrigger) {
        this.mShowTrigger = ShowTrigger;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showTrigger);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives only onOff's visibility.
     */
    @Override
    public void setShowSwitch(@Nullable java.lang.Boolean ShowSwitch) {
        this.mShowSwitch = ShowSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showSwitch);
        super.requestRebind();
    }
    /**
     * Bit 0x80 drives only unit's visibility; unit's text comes from param.
     */
    @Override
    public void setShowUnit(@Nullable java.lang.Boolean ShowUnit) {
        this.mShowUnit = ShowUnit;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.showUnit);
        super.requestRebind();
    }

    /**
     * No observable fields were registered in the constructor, so no field change can call for a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under one lock. A setter that runs during this pass
        // therefore sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so the whole pass works from one snapshot even
        // if a setter replaces a field midway.
        java.lang.Boolean showValue = mShowValue;
        int showValueViewGONE = 0;
        java.lang.Boolean showNoValue = mShowNoValue;
        int showNoValueViewGONE = 0;
        java.lang.Boolean showEnter = mShowEnter;
        int showEnterViewGONE = 0;
        ProtocolParam param = mParam;
        java.lang.String paramValue = null;
        java.lang.String paramUnit = null;
        java.lang.String paramTitle = null;
        java.lang.Boolean showTrigger = mShowTrigger;
        int showTriggerViewGONE = 0;
        java.lang.Boolean showSwitch = mShowSwitch;
        int showSwitchViewGONE = 0;
        java.lang.Boolean showUnit = mShowUnit;
        int showUnitViewGONE = 0;

        // Worked case: after setShowValue(null) the flags are 0x1. Then 0x1 & 0x101 is non-zero
        // and safeUnbox turns null into false, so valueView becomes GONE. Other blocks, such as
        // 0x102, see 0x1 & 0x102 == 0 and are skipped.
        if ((dirtyFlags & 0x101L) != 0) {
                    // read safeUnbox(showValue)
                    boolean showValue_ = ViewDataBinding.safeUnbox(showValue);

                if((dirtyFlags & 0x101L) != 0) {
                    if(showValue_) {
                            dirtyFlags |= 0x100000L;
                        showValueViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x80000L;
                        showValueViewGONE = View.GONE;
                    }
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {
                    // read safeUnbox(showNoValue)
                    boolean showNoValue_ = ViewDataBinding.safeUnbox(showNoValue);

                if((dirtyFlags & 0x102L) != 0) {
                    if(showNoValue_) {
                            dirtyFlags |= 0x400L;
                        showNoValueViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x200L;
                        showNoValueViewGONE = View.GONE;
                    }
                }
        }
        if ((dirtyFlags & 0x104L) != 0) {
                    // read safeUnbox(showEnter)
                    boolean showEnter_ = ViewDataBinding.safeUnbox(showEnter);

                if((dirtyFlags & 0x104L) != 0) {
                    if(showEnter_) {
                            dirtyFlags |= 0x4000L;
                        showEnterViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x2000L;
                        showEnterViewGONE = View.GONE;
                    }
                }
        }
        // Runs after a param change or an invalidateAll. With a null param the three strings stay
        // null and are still passed to setText below.
        if ((dirtyFlags & 0x108L) != 0) {


                if (param != null) {
                    // read param.title
                    paramTitle = param.getTitle();
                    // read param.unit
                    paramUnit = param.getUnit();
                    // read param.value
                    paramValue = param.getValue();
                }
        }
        if ((dirtyFlags & 0x120L) != 0) {
                    // read safeUnbox(showTrigger)
                    boolean showTrigger_ = ViewDataBinding.safeUnbox(showTrigger);

                if((dirtyFlags & 0x120L) != 0) {
                    if(showTrigger_) {
                            dirtyFlags |= 0x10000L;
                        showTriggerViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x8000L;
                        showTriggerViewGONE = View.GONE;
                    }
                }
        }
        if ((dirtyFlags & 0x140L) != 0) {
                    // read safeUnbox(showSwitch)
                    boolean showSwitch_ = ViewDataBinding.safeUnbox(showSwitch);

                if((dirtyFlags & 0x140L) != 0) {
                    if(showSwitch_) {
                            dirtyFlags |= 0x40000L;
                        showSwitchViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x20000L;
                        showSwitchViewGONE = View.GONE;
                    }
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {
                    // read safeUnbox(showUnit)
                    boolean showUnit_ = ViewDataBinding.safeUnbox(showUnit);

                if((dirtyFlags & 0x180L) != 0) {
                    if(showUnit_) {
                            dirtyFlags |= 0x1000L;
                        showUnitViewGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x800L;
                        showUnitViewGONE = View.GONE;
                    }
                }
        }
        // Views are written only after every value is computed. Each write uses the same mask as
        // its computation, so a view whose inputs did not change is not written again.
        if ((dirtyFlags & 0x104L) != 0) {
            this.enter.setVisibility(showEnterViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // valueView takes its text from param here but its visibility from showValue below, so
            // the two change independently.
            TextViewBindingAdapter.setText(this.valueView, paramValue);
            TextViewBindingAdapter.setText(this.title, paramTitle);
            TextViewBindingAdapter.setText(this.unit, paramUnit);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.valueView.setVisibility(showValueViewGONE);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.noValueView.setVisibility(showNoValueViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.onOff.setVisibility(showSwitchViewGONE);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.trigger.setVisibility(showTriggerViewGONE);
        }
        // unit is written under two masks: its text under 0x108 and its visibility under 0x180.
        if ((dirtyFlags & 0x180L) != 0) {
            this.unit.setVisibility(showUnitViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
