/*
 * Fits the haineng_02e0 model into the shared AbsMainActivity: initViewModel creates and binds
 * this package's MainViewModel, and createCategoryIntent names the screen a category opens.
 */
package com.draradex.regerakit.haineng_02e0.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.haineng_02e0.viewModel.MainViewModel;

/**
 * The model's category screen, as its siblings': it opens this package's ItemListActivity.
 */
public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    @NotNull
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

    @Override
    protected void initViewModel() {
        // A fresh MainViewModel is made on each call, so calling initViewModel again replaces the
        // one the layout held before.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }
}
