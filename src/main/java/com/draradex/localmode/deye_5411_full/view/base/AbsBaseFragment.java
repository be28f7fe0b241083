/*
 * Provides a fragment base that inflates the subclass's view binding in onCreateView. It then runs
 * five hooks in onViewCreated, in this order: arguments, views, listeners, presenter, data.
 * Subclasses override only the hooks they need.
 */
package com.draradex.localmode.deye_5411_full.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

public abstract class AbsBaseFragment<V extends ViewBinding> extends AbstractFragment<AbstractActivity> {

    /**
     * Set in onCreateView, and null before it runs.
     */
    private V binding;

    protected void initArguments() {

    }

    protected void initListeners() {

    }

    protected void initPresenter() {

    }

    protected void initViews() {

    }

    protected void loadData() {

    }

    @NonNull
    protected abstract V createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @NonNull
    protected V getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. Arguments come first so other hooks can read them. Views are built
        // before listeners attach to them, and the presenter exists before loadData uses it.
        initArguments();
        initViews();
        initListeners();
        initPresenter();
        loadData();
    }

}
