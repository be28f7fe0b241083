package com.draradex.basecomponent.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.draradex.basecomponent.activity.AbstractActivity;

/**
 * Fragment抽象类: holds its host activity while attached, and the hooks that the host calls when
 * the fragment's page is shown or its data should be read again.
 */
public class AbstractFragment<T extends AbstractActivity> extends Fragment {

    /** The host activity, null before attach and after detach. */
    protected T activity;

    /** The host as a Context, for the subclasses that look resources up through it. */
    protected Context context;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (T) context;
        this.context = context;
    }

    @Override
    public void onDetach() {
        activity = null;
        context = null;
        super.onDetach();
    }

    /**
     * The host calls this when the fragment's page becomes the current one.
     */
    public void onFragmentVisible() {

    }

    /**
     * The host calls this when the fragment should read its data again.
     */
    public void refreshData() {

    }
}
