/*
 * Main screen of the s1e0b pro app. It binds a new MainViewModel to its layout, with this activity
 * as lifecycle owner, and returns an explicit intent to the item-list activity for categories.
 */
package com.draradex.regerakit.s1e0b.pro.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesspro.view.AbsMainProActivity;
import com.draradex.regerakit.s1e0b.pro.viewModel.MainViewModel;

public final class MainActivity extends AbsMainProActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }
    
    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }
}
