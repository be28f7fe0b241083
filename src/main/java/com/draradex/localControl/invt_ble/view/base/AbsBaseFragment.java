/*
 * Provides a base fragment that inflates its view binding in onCreateView. Once the view exists,
 * it runs overridable hooks in a fixed order: read arguments, set up views, bind listeners,
 * register the presenter, then load data. Subclasses fill in only the hooks they need.
 */
package com.draradex.localControl.invt_ble.view.base;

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
     * Set in onCreateView, so getBinding is valid from onViewCreated onward.
     */
    private V binding;

    @NonNull
    protected abstract V inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @NonNull
    protected V getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters to subclasses. Views and adapters created in setupViews are used by
        // bindListeners, and the presenter made in registerPresenter must exist before loadData
        // calls it.
        readArguments();
        setupViews();
        bindListeners();
        registerPresenter();

        loadData();
    }


    /**
     * read data from arguments
     */
    protected void readArguments() {

    }

    /**
     * initialize views
     */
    protected void setupViews() {

    }


    /**
     * set up listeners
     */
    protected void bindListeners() {

    }

    /**
     * Presenter register
     */
    protected void registerPresenter() {

    }

    /**
     * load data
     */
    protected void loadData() {

    }

}
