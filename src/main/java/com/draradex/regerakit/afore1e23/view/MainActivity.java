/*
 * Main screen for this module: builds a MainViewModel, binds it to the layout, opens
 * ItemListActivity for categories and sets the debug-screen flag from the communication setting.
 */
package com.draradex.regerakit.afore1e23.view;

import androidx.annotation.NonNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.afore1e23.viewModel.MainViewModel;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void intentToDebugActivity(boolean isDemo) {
        // The caller's isDemo value is ignored; the parent receives true only when AppSettings
        // reports Bluetooth.
        super.intentToDebugActivity(AppSettings.INSTANCE.getCommunicationType() == CommunicationType.Bluetooth);
    }

    @NonNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }
}
