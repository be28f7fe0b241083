/*
 * Shows a tip dialog that cannot be cancelled and has Done and Cancel views. Taps on these views
 * are forwarded to listeners the caller registers. The setters only store listeners, and the click
 * handlers read the fields at tap time, so listeners can be set before or after the view is
 * created. Neither tap dismisses the dialog here, so the registered listener has to close it if
 * that is wanted.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;

import util.DensityUtils;
import util.DisplayUtils;

public class WiFi5GTipDialog extends BaseFragmentDialog {

    /**
     * Either listener may stay null; a tap with no listener registered does nothing.
     */
    private View.OnClickListener doneListener;
    private View.OnClickListener cancelListener;

    public void setDoneClickListener(View.OnClickListener listener) {
        doneListener = listener;
    }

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
        View view = inflater.inflate(AppResources.layout.configlib_wifi_5g_tip_dialog_layout, null);

        // The minimum width is the screen width minus twice the dp2px result for 30, the same
        // margin on each side as in the sibling tip dialogs.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30) * 2);

        final SubTextView tvContent = (SubTextView) view.findViewById(AppResources.id.tvContent);
        final SubTextView tvDone = (SubTextView) view.findViewById(AppResources.id.tvDone);
        final SubTextView tvCancel = (SubTextView) view.findViewById(AppResources.id.tvCancel);
        // The listener receives the tapped view, tvDone or tvCancel, not the dialog.
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != doneListener) {
                    doneListener.onClick(tvDone);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelListener) {
                    cancelListener.onClick(tvCancel);
                }
            }
        });

        return view;
    }
}
