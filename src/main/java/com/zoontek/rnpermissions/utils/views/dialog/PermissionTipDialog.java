/*
 * Shows a permission explanation in a full-screen dialog fragment whose title and description come
 * from its arguments Bundle under TITLE_KEY and DESC_KEY. onCreateView inflates the layout, keeps
 * the two text views in fields and fills them from the arguments. onActivityCreated then makes the
 * dialog cancelable and stretches its window to the screen with a custom animation. setTitle and
 * setDescription write through those same fields.
 */
package com.zoontek.rnpermissions.utils.views.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zoontek.rnpermissions.AppResources;

import java.util.Objects;

public class PermissionTipDialog extends DialogFragment {
    public static final String TITLE_KEY = "PERMISSION_TITLE";
    public static final String DESC_KEY = "PERMISSION_DESC";
    private TextView titleView;
    private TextView descView;

    /**
     * Does nothing until onCreateView has bound the view. Text set here is lost if the view is
     * recreated, because the arguments are applied again then.
     */
    public void setDescription(String description) {
        if (descView != null) {
            descView.setText(description);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            // Throws NullPointerException if the fragment is no longer attached to a context.
            Resources resources = Objects.requireNonNull(getContext()).getResources();
            if (window != null && resources != null) {

                // Removing the decor padding and using MATCH_PARENT below lets the layout reach
                // the window edges.
                window.getDecorView().setPadding(0, 0, 0, 0);

                final int animId = AppResources.style.dialog_animation;

                window.setWindowAnimations(animId);

                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this runs before
        // the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogView = inflater.inflate(AppResources.layout.dialog_permission_tips, container, false);
        titleView = dialogView.findViewById(AppResources.id.tv_permission_name);
        descView = dialogView.findViewById(AppResources.id.tv_permission_desc);

        Bundle bundle = getArguments();
        // Without arguments the layout's own texts stay; a missing key yields null text.
        if (bundle != null) {
            String title = bundle.getString(TITLE_KEY);
            titleView.setText(title);
            String desc = bundle.getString(DESC_KEY);
            descView.setText(desc);
        }
        return dialogView;
    }
}
