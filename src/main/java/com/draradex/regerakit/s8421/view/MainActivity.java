/*
 * Main screen that binds its own MainViewModel; createCategoryIntent returns an intent that starts
 * ItemListActivity.
 */
package com.draradex.regerakit.s8421.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s8421.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    @NotNull
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

    @Override
    protected void initViewModel() {
        // Set first so that getViewModel passes this instance to the binding; the lifecycle owner
        // lets the binding observe any LiveData it reads.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

}
