/*
 * Supplies the shared AbsMainActivity base with a freshly made view model bound to the layout, and
 * with the intent that opens ItemListActivity for the category screen.
 */
package com.draradex.regerakit.s1016.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1016.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());

        // The model is attached only after setViewModel. Making this activity the lifecycle owner
        // lets the binding observe lifecycle-aware values.
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

}
