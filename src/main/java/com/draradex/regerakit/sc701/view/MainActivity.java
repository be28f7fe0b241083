/*
 * Creates and stores a MainViewModel, binds it to the layout with this activity as lifecycle
 * owner, and builds the intent that opens ItemListActivity.
 */
package com.draradex.regerakit.sc701.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.sc701.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        // ItemListActivity resolves from this package, being unimported.
        return new Intent(this, ItemListActivity.class);
    }
}
