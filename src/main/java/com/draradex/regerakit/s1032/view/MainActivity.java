/*
 * Wires the shared main screen to this package's view model and lists. initViewModel builds the
 * view model and binds it. createCategoryIntent opens ItemListActivity.
 */
package com.draradex.regerakit.s1032.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1032.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        // The binding receives the instance just stored by setViewModel, so the store must come
        // first.
        getBindingView().setViewModel(getViewModel());
        // With the activity as lifecycle owner, the binding can follow LiveData values while the
        // screen is active.
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }
}
