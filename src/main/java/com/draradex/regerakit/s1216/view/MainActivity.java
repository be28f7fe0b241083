/*
 * Main screen of the s1216 app. It creates its view model and hands it to the layout binding, and
 * it overrides three methods that return explicit intents for the fault-log, flow and item-list
 * activities.
 */
package com.draradex.regerakit.s1216.view;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.view.AbsMainActivity;
import com.draradex.regerakit.s1216.viewModel.MainViewModel;

public final class MainActivity extends AbsMainActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        // Must run before the next line, which reads the model back through getViewModel.
        setViewModel(new MainViewModel());
        getBindingView().setViewModel(getViewModel());
        getBindingView().setLifecycleOwner(this);
    }

    @NotNull
    @Override
    public android.content.Intent createFaultIntent() {
        return new android.content.Intent(this, FaultLogActivity.class);
    }

    @NotNull
    @Override
    public android.content.Intent createFlowIntent() {
        return new android.content.Intent(this, FlowActivity.class);
    }

    @NotNull
    @Override
    public android.content.Intent createCategoryIntent() {
        return new android.content.Intent(this, ItemListActivity.class);
    }
}
