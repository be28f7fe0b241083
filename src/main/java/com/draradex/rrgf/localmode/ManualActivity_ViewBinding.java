/*
 * Wires ManualActivity's views and click handlers for ButterKnife. The constructor looks up the
 * toolbar and serial input by id and attaches debounced listeners to the confirm and help views,
 * keeping those views so unbind can detach them. A missing required id fails in the constructor
 * rather than at click time. unbind clears everything and may run only once.
 */
package com.draradex.rrgf.localmode;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.xiaomaizhidian.R;

public class ManualActivity_ViewBinding implements Unbinder {
    private ManualActivity target;

    private View confirmView;
    private View helpView;

    @UiThread
    public ManualActivity_ViewBinding(ManualActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualActivity_ViewBinding(final ManualActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
        target.etSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'etSn'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTip_, "method 'onHelp'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etSn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
