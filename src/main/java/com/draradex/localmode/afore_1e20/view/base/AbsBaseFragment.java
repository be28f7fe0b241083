/*
 * Base for view-binding fragments. onCreateView asks the subclass for its binding and keeps it.
 * onViewCreated then runs five optional hooks, which do nothing by default, in a fixed order.
 */
package com.draradex.localmode.afore_1e20.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base fragment of the 1E20 screens: the binding is inflated in onCreateView, then the hooks run in
 * the order getArgumentData, initWidget, initListener, initPresenter, initData.
 */
public abstract class AbsBaseFragment<V extends ViewBinding> extends Fragment {
    /**
     * Set in onCreateView, so getBindingView returns null before the view is created.
     */
    private V mBindingView;

    protected abstract V bindingView(LayoutInflater inflater, ViewGroup container);

    protected final V getBindingView() {
        return mBindingView;
    }

    protected void getArgumentData() {
    }

    protected void initWidget() {
    }

    protected void initListener() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is stored before its root is returned, so every hook run later from
        // onViewCreated can reach it.
        mBindingView = bindingView(inflater, container);
        return mBindingView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses rely on this order. Widgets exist before listeners are set on them, and the
        // presenter is created before initData calls it, as ParamsFragment does.
        getArgumentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }
}
