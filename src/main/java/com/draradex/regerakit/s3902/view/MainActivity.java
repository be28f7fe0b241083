/*
 * Fills in the two hooks its base activity declares. One gives an intent that opens
 * ItemListActivity for categories, and the other creates a MainViewModel and binds it to the
 * layout.
 */
package com.draradex.regerakit.s3902.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s3902.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        // Without a lifecycle owner, LiveData values in the view model would not update the bound
        // views.
        getBindingView().setLifecycleOwner(this);
    }
}
