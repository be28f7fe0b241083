/*
 * Plugs this variant's MainViewModel into the shared AbsMainActivity screen and sends category
 * selection to ItemListActivity.
 */
package com.draradex.regerakit.yienergy_0240.view;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.yienergy_0240.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @NotNull
    @Override
    public Intent createCategoryIntent() {
        return new Intent(this, ItemListActivity.class);
    }

    @Override
    protected void initViewModel() {
        // The model must exist before the binding takes it. Without a lifecycle owner, LiveData
        // expressions in the layout would not update.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }
}
