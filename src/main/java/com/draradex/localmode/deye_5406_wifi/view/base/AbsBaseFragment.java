/*
 * Base fragment that inflates a view binding in onCreateView. Once the view exists, it runs
 * parseArguments, initAdapters, bindListeners, initPresenter and loadData in that order.
 * Subclasses override only the hooks they need, and getBinding returns null before onCreateView.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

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
    private V binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses depend on this order: listeners bound in bindListeners use adapters made in
        // initAdapters, and loadData uses the presenter made in initPresenter.
        parseArguments();
        initAdapters();
        bindListeners();
        initPresenter();
        loadData();
    }

    protected void parseArguments() {
    }

    protected void initAdapters() {
    }

    protected void bindListeners() {
    }

    protected void initPresenter() {
    }

    protected void loadData() {
    }

    @NonNull
    protected abstract V createBinding(@NonNull LayoutInflater inflater, @Nullable  ViewGroup container);

    @NonNull
    protected V getBinding() {
        return binding;
    }
}
