/*
 * The s1035 main screen plugs its own MainViewModel into the shared AbsMainActivity base and names
 * the screen that opens for a category.
 */
package com.draradex.regerakit.s1035.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1035.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {
    /**
     * The model is set first so that getViewModel returns it when it is handed to the binding.
     */
    @Override
    protected void initViewModel() {
        //create ViewModel
        setViewModel(new MainViewModel());
        // bind ViewModel
        getBindingView().setViewModel(getViewModel());
        // set the life cycle of ViewModel same as Activity
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }
}
