/*
 * Shows a dialog that cannot be cancelled; it plays a frame animation and offers a Cancel view
 * that dismisses it and then notifies a listener. The animation field ties the lifecycle together.
 * onCreateView loads the drawable into the image view, onStart starts it and onDestroy stops it.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;

import util.DensityUtils;
import util.DisplayUtils;

public class WiFiSpeedTestDialog extends BaseFragmentDialog {

    private View.OnClickListener cancelListener;
    /**
     * This stays null until onCreateView, so the lifecycle callbacks check it first.
     */
    private AnimationDrawable animation;

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setCancelable(false);
        setCancelable2(false);
        setCanceledOnTouchOutside2(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(AppResources.layout.configlib_wifi_rate_test_dialog_layout, null);

        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30) * 2);

        final SubTextView tvContent = (SubTextView) view.findViewById(AppResources.id.tvContent);
        ImageView iv = (ImageView) view.findViewById(AppResources.id.iv);
        // The resource has to be a frame animation, or the cast throws ClassCastException. A fresh
        // drawable replaces the field on each onCreateView call.
        animation = (AnimationDrawable) getResources().getDrawable(AppResources.drawable.configlib_frame_wifi_speed);
        iv.setImageDrawable(animation);
        final SubTextView cancelButton = (SubTextView) view.findViewById(AppResources.id.tvCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Cancel tap dismisses first and then passes the Cancel view to the listener,
                // if one was registered. It is the only way out, since cancelling is switched off
                // above.
                dismissAllowingStateLoss();

                if (null != cancelListener) {
                    cancelListener.onClick(cancelButton);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != animation) {
            // The frame cycling stops once the dialog is destroyed.
            animation.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != animation) {
            // The animation starts here, after onCreateView has set it on the image view. The null
            // check skips the call when nothing has been loaded.
            animation.start();
        }
    }
}
