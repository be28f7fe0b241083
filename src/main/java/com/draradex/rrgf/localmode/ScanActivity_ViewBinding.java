/*
 * Attaches ScanActivity's listeners for ButterKnife. The flashlight toggle gets a checked-change
 * listener, and the manual entry, barcode help, settings hint and back views get debounced click
 * listeners that call the matching activity methods. It assigns none of the activity's view
 * fields, which the activity fills itself. Each view with a listener is kept so unbind can detach
 * it; unbind may run only once and throws on a second call.
 */
package com.draradex.rrgf.localmode;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.xiaomaizhidian.R;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    /**
     * These are the binding's own references, separate from the activity's fields of the same
     * names.
     */
    private View flashlightView;
    private View manualView;
    private View codeHelpView;
    private View permissionView;
    private View backView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        // A missing required id throws here, during binding, rather than failing later on
        // interaction.
        view = Utils.findRequiredView(source, R.id.btnFlashlight, "method 'onFlashlight'");
        flashlightView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onFlashlight(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnManual, "method 'onManual'");
        manualView = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // a double tap does not open the manual screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManual();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCodeHelp, "method 'onHelp'");
        codeHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPermission, "method 'onPermission'");
        permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a repeated unbind fail the check above.
        this.target = null;

        ((CompoundButton) flashlightView).setOnCheckedChangeListener(null);
        flashlightView = null;
        manualView.setOnClickListener(null);
        manualView = null;
        codeHelpView.setOnClickListener(null);
        codeHelpView = null;
        permissionView.setOnClickListener(null);
        permissionView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
