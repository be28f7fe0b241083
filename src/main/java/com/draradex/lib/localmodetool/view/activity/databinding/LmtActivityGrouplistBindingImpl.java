/*
 * Keeps the group-list screen's views in step with a DataSourceViewModel and a nullable showLog
 * flag. Every input has a bit in mDirtyFlags. The two setters and the nine LiveData change
 * handlers OR their bit in and ask for a rebind, while invalidateAll sets bit 0x800, which every
 * mask tested in executeBindings includes. executeBindings takes and clears the flags under the
 * lock and re-reads only the inputs whose mask hits. It re-registers each LiveData under its local
 * field id 0 to 8, then writes text or View.VISIBLE/View.GONE to the matching views. The bit
 * numbers used by the setters and handlers, the reads and the writes, and the ids in onFieldChange
 * must all agree.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

/**
 * Views that carry bound values, other than tvLog, are kept here as mboundView fields; every other
 * view, tvLog included, is handed to the superclass constructor from the bindings array.
 */
public class LmtActivityGrouplistBindingImpl extends LmtActivityGrouplistBinding {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 26 of the bindings array; slots 0 to 10 hold the views that
        // carry bound values, which is why the array needs 27 entries.
        sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.titleBar, 11);
            sViewsWithIds.put(R.id.back, 12);
            sViewsWithIds.put(R.id.groupList, 13);
            sViewsWithIds.put(R.id.debug, 14);
            sViewsWithIds.put(R.id.enter, 15);
            sViewsWithIds.put(R.id.flow, 16);
            sViewsWithIds.put(R.id.enter1, 17);
            sViewsWithIds.put(R.id.faultLog, 18);
            sViewsWithIds.put(R.id.enter2, 19);
            sViewsWithIds.put(R.id.abilityVersionLayout, 20);
            sViewsWithIds.put(R.id.bottomLayout, 21);
            sViewsWithIds.put(R.id.stateIcon, 22);
            sViewsWithIds.put(R.id.snLayout, 23);
            sViewsWithIds.put(R.id.stateView, 24);
            sViewsWithIds.put(R.id.state, 25);
            sViewsWithIds.put(R.id.reconnect, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public LmtActivityGrouplistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 27-slot array, putting each
        // id-mapped view at the slot given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LmtActivityGrouplistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed LiveData fields, matching the local field ids 0 to 8 used by
        // onFieldChange and updateLiveDataRegistration. Each cast fixes the type expected at a
        // slot, so a view of another type there fails with ClassCastException.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array;
        // tvLog, held by the superclass, is cleared the same way below.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvLog.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass sees every field already assigned and writes every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x800 alone is enough: every mask tested in
                // executeBindings contains it, e.g. 0x800 & 0xc40 is non-zero, so the device
                // serial text is rewritten.
                mDirtyFlags = 0x800L;
        }
        // requestRebind schedules the pass instead of running it here, so bits set by several
        // calls before it runs are handled by one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a setter whose pass has not run yet, counts as
            // pending; executeBindings zeroes the flags at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this binding does not handle, so the caller can tell the
        // variable was ignored; a value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showLog == variableId) {
            setShowLog((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.viewmodel.DataSourceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.viewmodel.DataSourceViewModel ViewModel) {
        // Bit 0x400 is in every view-model mask (0xc01 through 0xd00, and 0xdff) but not in 0xa00,
        // so a new view model re-reads and re-registers all nine LiveData values while tvLog
        // visibility is left alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Listeners on this binding hear of the new view model before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setShowLog(@Nullable java.lang.Boolean ShowLog) {
        // Bit 0x200 only reaches the 0xa00 block, so a showLog change updates tvLog visibility
        // without touching the view model's LiveData; a null value later unboxes to false, which
        // hides tvLog.
        this.mShowLog = ShowLog;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.showLog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
        // faultLogLock, 1 version, 2 debugMode, 3 faultLog, 4 powerFlow, 5 abilityVersion, 6
        // deviceSN, 7 powerFlowLock, 8 debugModeLock. An unknown id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFaultLogLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDebugMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFaultLog((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPowerFlow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAbilityVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPowerFlowLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelDebugModeLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * All nine handlers below act alike: only BR._all counts as a change, which ORs the field's
     * bit (0x1 here, doubling up to 0x100) into mDirtyFlags and returns true so a rebind is
     * requested; any other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelFaultLogLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFaultLogLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDebugMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDebugMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFaultLog(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFaultLog, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPowerFlow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPowerFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbilityVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbilityVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPowerFlowLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPowerFlowLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDebugModeLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDebugModeLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that lands while this pass
        // runs sets a fresh bit and leads to another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local below starts at false, null or 0 and is reassigned only inside a branch whose
        // mask matches the view write that uses it, so a default never reaches a view.
        boolean viewModelFaultLogLockGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFaultLogLock = null;
        boolean viewModelDebugModeLockGetValue = false;
        java.lang.String viewModelDeviceSNGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDebugMode = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceSN = null;
        boolean viewModelPowerFlowLockGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFaultLog = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPowerFlow = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVersion = null;
        boolean viewModelDebugModeGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDebugModeLock = null;
        boolean viewModelFaultLogGetValue = false;
        boolean showLogGetValue = false;
        int showLogViewVisible = 0;
        boolean viewModelPowerFlowGetValue = false;
        java.lang.Boolean showLog = mShowLog;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAbilityVersion = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPowerFlowLock = null;
        java.lang.String viewModelVersionGetValue = null;
        com.draradex.lib.localmodetool.viewmodel.DataSourceViewModel viewModel = mViewModel;
        java.lang.String viewModelAbilityVersionGetValue = null;
        int viewModelFaultLogLockViewVisible = 0;
        int viewModelDebugModeViewVisible = 0;
        int viewModelFaultLogViewVisible = 0;
        int viewModelPowerFlowViewVisible = 0;
        int viewModelPowerFlowLockViewVisible = 0;
        int viewModelDebugModeLockViewVisible = 0;

        // 0xa00 is the showLog bit 0x200 plus the full-refresh bit 0x800. safeUnbox turns a null
        // showLog into false, so tvLog becomes GONE (8) unless showLog is true, which gives
        // VISIBLE (0).
        if ((dirtyFlags & 0xa00L) != 0) {

                // read showLog
                showLogGetValue = androidx.databinding.ViewDataBinding.safeUnbox(showLog);
            if((dirtyFlags & 0xa00L) != 0) {
                if(showLogGetValue) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read showLogGetValue? View.VISIBLE:View.GONE
                showLogViewVisible = showLogGetValue? 0:8;
        }
        // 0xdff holds bits 0 to 8 plus 0x400 and 0x800 but not 0x200, so a showLog-only change
        // skips every view-model read.
        if ((dirtyFlags & 0xdffL) != 0) {


                // Example: setViewModel leaves 0x400, and 0x400 & 0xc01 is non-zero, so
                // faultLogLock is fetched again even though its own bit 0x1 is clear. With a null
                // viewModel the LiveData stays null, its value unboxes to false and mboundView7 is
                // hidden.
                if ((dirtyFlags & 0xc01L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFaultLogLock()
                            viewModelFaultLogLock = viewModel.getFaultLogLock();
                        }
                        // Registering under id 0 routes later changes of this LiveData to
                        // onFieldChange case 0, which sets bit 0x1 for the next pass.
                        updateLiveDataRegistration(0, viewModelFaultLogLock);


                        // read viewModel.faultLogLock.getValue()
                        viewModelFaultLogLockGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFaultLogLock != null ? viewModelFaultLogLock.getValue() : null);
                    if((dirtyFlags & 0xc01L) != 0) {
                        if(viewModelFaultLogLockGetValue) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModelFaultLogLockGetValue? View.VISIBLE:View.GONE
                        viewModelFaultLogLockViewVisible = viewModelFaultLogLockGetValue? 0:8;
                }
                // version is a String, so nothing is unboxed: a null view model or a null value
                // gives null text for mboundView8.
                if ((dirtyFlags & 0xc02L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVersion()
                            viewModelVersion = viewModel.getVersion();
                        }
                        updateLiveDataRegistration(1, viewModelVersion);


                        // read viewModel.version.getValue()
                        viewModelVersionGetValue = viewModelVersion != null ? viewModelVersion.getValue() : null;
                }
                // debugMode decides mboundView2's visibility; a null view model, null value or
                // false all give GONE.
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDebugMode()
                            viewModelDebugMode = viewModel.getDebugMode();
                        }
                        updateLiveDataRegistration(2, viewModelDebugMode);


                        // read viewModel.debugMode.getValue()
                        viewModelDebugModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDebugMode != null ? viewModelDebugMode.getValue() : null);
                    if((dirtyFlags & 0xc04L) != 0) {
                        if(viewModelDebugModeGetValue) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read viewModelDebugModeGetValue? View.VISIBLE:View.GONE
                        viewModelDebugModeViewVisible = viewModelDebugModeGetValue? 0:8;
                }
                // faultLog decides mboundView6's visibility, with null treated as false.
                if ((dirtyFlags & 0xc08L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFaultLog()
                            viewModelFaultLog = viewModel.getFaultLog();
                        }
                        updateLiveDataRegistration(3, viewModelFaultLog);


                        // read viewModel.faultLog.getValue()
                        viewModelFaultLogGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFaultLog != null ? viewModelFaultLog.getValue() : null);
                    if((dirtyFlags & 0xc08L) != 0) {
                        if(viewModelFaultLogGetValue) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                        // read viewModelFaultLogGetValue? View.VISIBLE:View.GONE
                        viewModelFaultLogViewVisible = viewModelFaultLogGetValue? 0:8;
                }
                // powerFlow decides mboundView4's visibility, with null treated as false.
                if ((dirtyFlags & 0xc10L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPowerFlow()
                            viewModelPowerFlow = viewModel.getPowerFlow();
                        }
                        updateLiveDataRegistration(4, viewModelPowerFlow);


                        // read viewModel.powerFlow.getValue()
                        viewModelPowerFlowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPowerFlow != null ? viewModelPowerFlow.getValue() : null);
                    if((dirtyFlags & 0xc10L) != 0) {
                        if(viewModelPowerFlowGetValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModelPowerFlowGetValue? View.VISIBLE:View.GONE
                        viewModelPowerFlowViewVisible = viewModelPowerFlowGetValue? 0:8;
                }
                // abilityVersion gives mboundView9's text; as with version, null passes through
                // unchanged.
                if ((dirtyFlags & 0xc20L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAbilityVersion()
                            viewModelAbilityVersion = viewModel.getAbilityVersion();
                        }
                        updateLiveDataRegistration(5, viewModelAbilityVersion);


                        // read viewModel.abilityVersion.getValue()
                        viewModelAbilityVersionGetValue = viewModelAbilityVersion != null ? viewModelAbilityVersion.getValue() : null;
                }
                // deviceSN gives mboundView10's text, null when the view model or its value is
                // null.
                if ((dirtyFlags & 0xc40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDeviceSN()
                            viewModelDeviceSN = viewModel.getDeviceSN();
                        }
                        updateLiveDataRegistration(6, viewModelDeviceSN);


                        // read viewModel.deviceSN.getValue()
                        viewModelDeviceSNGetValue = viewModelDeviceSN != null ? viewModelDeviceSN.getValue() : null;
                }
                // powerFlowLock decides mboundView5's visibility, with null treated as false.
                if ((dirtyFlags & 0xc80L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPowerFlowLock()
                            viewModelPowerFlowLock = viewModel.getPowerFlowLock();
                        }
                        updateLiveDataRegistration(7, viewModelPowerFlowLock);


                        // read viewModel.powerFlowLock.getValue()
                        viewModelPowerFlowLockGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPowerFlowLock != null ? viewModelPowerFlowLock.getValue() : null);
                    if((dirtyFlags & 0xc80L) != 0) {
                        if(viewModelPowerFlowLockGetValue) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModelPowerFlowLockGetValue? View.VISIBLE:View.GONE
                        viewModelPowerFlowLockViewVisible = viewModelPowerFlowLockGetValue? 0:8;
                }
                // 0xd00 is the debugModeLock bit 0x100 together with 0x400 and 0x800; the value
                // decides mboundView3's visibility.
                if ((dirtyFlags & 0xd00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDebugModeLock()
                            viewModelDebugModeLock = viewModel.getDebugModeLock();
                        }
                        updateLiveDataRegistration(8, viewModelDebugModeLock);


                        // read viewModel.debugModeLock.getValue()
                        viewModelDebugModeLockGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDebugModeLock != null ? viewModelDebugModeLock.getValue() : null);
                    if((dirtyFlags & 0xd00L) != 0) {
                        if(viewModelDebugModeLockGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read viewModelDebugModeLockGetValue? View.VISIBLE:View.GONE
                        viewModelDebugModeLockViewVisible = viewModelDebugModeLockGetValue? 0:8;
                }
        }
        // Each write below is guarded by the same mask as the read that computed its value, so a
        // view is written only when its own input, the view model or a full refresh changed.
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelDeviceSNGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.mboundView2.setVisibility(viewModelDebugModeViewVisible);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.mboundView3.setVisibility(viewModelDebugModeLockViewVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.mboundView4.setVisibility(viewModelPowerFlowViewVisible);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView5.setVisibility(viewModelPowerFlowLockViewVisible);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.mboundView6.setVisibility(viewModelFaultLogViewVisible);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView7.setVisibility(viewModelFaultLogLockViewVisible);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelVersionGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelAbilityVersionGetValue);
        }
        // tvLog is owned by the superclass, but its visibility is driven here by showLog alone.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.tvLog.setVisibility(showLogViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.faultLogLock
        flag 1 (0x2L): viewModel.version
        flag 2 (0x4L): viewModel.debugMode
        flag 3 (0x8L): viewModel.faultLog
        flag 4 (0x10L): viewModel.powerFlow
        flag 5 (0x20L): viewModel.abilityVersion
        flag 6 (0x40L): viewModel.deviceSN
        flag 7 (0x80L): viewModel.powerFlowLock
        flag 8 (0x100L): viewModel.debugModeLock
        flag 9 (0x200L): showLog
        flag 10 (0x400L): viewModel
    flag mapping end*/
}
