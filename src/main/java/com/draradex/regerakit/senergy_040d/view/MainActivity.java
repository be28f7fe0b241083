/*
 * Sets up the activity's view model and supplies the intent the inherited main screen uses to open
 * ItemListActivity.
 */
package com.draradex.regerakit.senergy_040d.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.senergy_040d.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        // A fresh view model is stored first so getViewModel() returns it when the binding
        // receives it.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

    @Override
    public @NotNull Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }
}
