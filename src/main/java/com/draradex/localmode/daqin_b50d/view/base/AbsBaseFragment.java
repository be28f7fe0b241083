/*
 * Base fragment that inflates a view binding in onCreateView and returns its root. In
 * onViewCreated it then runs initArguments, initRecyclerView, initListeners, initPresenter and
 * initOthers in that order. Subclasses override only the hooks they need, and they can use
 * getBinding in all of them because the binding is set before any hook runs.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

public abstract class AbsBaseFragment<V extends ViewBinding>
        extends AbstractFragment<AbstractActivity> {

    private V binding;

    @NonNull
    protected abstract V inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @NonNull
    protected V getBinding() {
        return binding;
    }

    protected void initArguments() {

    }

    protected void initRecyclerView() {

    }

    protected void initListeners() {

    }

    protected void initPresenter() {

    }

    protected void initOthers() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is stored before its root is returned, and that root is the view later
        // passed to onViewCreated.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initArguments();
        initRecyclerView();
        initListeners();
        initPresenter();
        initOthers();
    }
}
