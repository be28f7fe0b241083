package com.draradex.localmode.afore_1e20.view.base;

import android.content.Context;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;

/**
 * Base activity of the 1E20 screens: inflates the view binding, sets it as content, then runs the
 * hooks in the order getIntentData, initWidget, initListener, initData.
 */
public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity {
    private V mBindingView;

    protected abstract V bindingView();

    protected final V getBindingView() {
        return mBindingView;
    }

    protected final Context getContext() {
        return this;
    }

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindingView = bindingView();
        setContentView(mBindingView.getRoot());
        getIntentData();
        initWidget();
        initListener();
        initData();
    }
}
