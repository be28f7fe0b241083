/*
 * Main screen for the 2a02 module. It binds a new MainViewModel to the layout and opens
 * ItemListActivity for categories.
 */
package com.draradex.regerakit.aux2a02.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.aux2a02.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        // Makes this activity the lifecycle owner, so the binding can observe LiveData values
        // while the activity is active.
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }
}
