/*
 * Activity that plugs MainViewModel into AbsMainActivity: it creates and binds the view model,
 * opens ItemListActivity for categories, and replaces the debug flag.
 */
package com.draradex.regerakit.afore1e21.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.afore1e21.viewModel.MainViewModel;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void intentToDebugActivity(boolean jumpToKunlunDebugActivity) {
        // The passed flag is ignored; the super call gets true only when the current communication
        // type is Bluetooth.
        super.intentToDebugActivity(AppSettings.instance.getCommunicationType() == CommunicationType.Bluetooth);
    }


    @NotNull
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
