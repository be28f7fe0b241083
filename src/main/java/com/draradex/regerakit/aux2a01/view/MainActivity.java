/*
 * Main screen for the 2a01 module. It binds a new MainViewModel to the layout and opens
 * ItemListActivity for categories.
 */
package com.draradex.regerakit.aux2a01.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.aux2a01.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        // Must run before the next line, which reads this view model back through getViewModel.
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
