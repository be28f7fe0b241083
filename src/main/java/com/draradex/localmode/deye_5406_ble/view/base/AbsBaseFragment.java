/*
 * Base fragment that inflates a subclass binding in onCreateView. Once the view exists, it runs
 * the hooks readArguments, initAdapters, initListeners, initPresenter and initData in that order.
 * Subclasses rely on this order, for example by attaching listeners to adapters built one step
 * earlier.
 */
package com.draradex.localmode.deye_5406_ble.view.base;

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

    @NonNull
    protected abstract V createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getBinding returns null until this has run.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();

        initAdapters();

        initListeners();

        // The presenter is built after listeners and before initData, so data requests made in
        // initData can use it.
        initPresenter();

        initData();
    }

    protected void readArguments() {
    }

    protected void initAdapters() {
    }

    protected void initListeners() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    @NonNull
    protected V getBinding() {
        return binding;
    }

}
