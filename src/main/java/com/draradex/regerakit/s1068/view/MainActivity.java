package com.draradex.regerakit.s1068.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1068.viewModel.MainViewModel;

/**
 * Screen for this kit. It pairs MainViewModel with ItemListActivity from its own package.
 */
public final class MainActivity extends AbsMainActivity<MainViewModel> {

    /**
     * Creates the view model and binds it to the layout.
     */
    @Override
    protected void initViewModel() {
        // The view model is set first, because the next line reads it back through getViewModel.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        // The binding needs a lifecycle owner to observe lifecycle-aware data used in the layout.
        getBindingView().setLifecycleOwner(this);
    }

    /**
     * Creates the intent that opens the item list.
     */
    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(MainActivity.this, ItemListActivity.class);
    }
}
