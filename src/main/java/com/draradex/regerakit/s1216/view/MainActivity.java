package com.draradex.regerakit.s1216.view;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1216.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    /**
     * The view model must be set before it is handed to the binding. The lifecycle owner lets
     * bound LiveData refresh the views.
     */
    @Override
    protected void initViewModel() {
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

    /**
     * Each create method returns an explicit intent for one screen of this model.
     */
    @NonNull2
    @Override
    public android.content.Intent createFaultIntent() {
        return new android.content.Intent(this, FaultLogActivity.class);
    }

    @NonNull2
    @Override
    public android.content.Intent createFlowIntent() {
        return new android.content.Intent(this, FlowActivity.class);
    }

    @NonNull2
    @Override
    public android.content.Intent createCategoryIntent() {
        return new android.content.Intent(this, ItemListActivity.class);
    }
}
