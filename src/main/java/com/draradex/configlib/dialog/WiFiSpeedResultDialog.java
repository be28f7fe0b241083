/*
 * Shows a result dialog that cannot be cancelled, with Cancel and Ignore views. Each tap dismisses
 * the dialog, then hands the tapped view to its listener if one is set. The views are kept in
 * fields so that setIgnoreButton can change the Ignore label and its enabled state once the view
 * exists.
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

public class WiFiSpeedResultDialog extends BaseFragmentDialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener ignoreListener;
    /**
     * Both are null until onCreateView assigns them.
     */
    private SubTextView cancelButton;
    private SubTextView ignoreButton;

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setIgnoreClickListener(View.OnClickListener listener) {
        ignoreListener = listener;
    }

    /**
     * This does nothing while the buttons are null, that is, before onCreateView. Because
     * onCreateView sets its own Ignore label, only calls made after creation take effect.
     */
    public void setIgnoreButton(String content, boolean enabled) {
        if (null != ignoreButton) {
            ignoreButton.setText(content);
            ignoreButton.setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setCancelable(false);
        setCancelable2(false);
        setCanceledOnTouchOutside2(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(AppResources.layout.configlib_wifi_rate_result_dialog_layout, null);

        // The minimum width is the screen width less twice the dp2px result for 30. For example, a
        // 1080-pixel screen with a dp2px result of 90 gives 900.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30) * 2);

        cancelButton = (SubTextView) view.findViewById(AppResources.id.tvCancel);
        ignoreButton = (SubTextView) view.findViewById(AppResources.id.tvIgnore);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is started before the callback runs. The listener field is read when
                // the tap happens, so registering after creation works.
                dismissAllowingStateLoss();

                if (null != cancelListener) {
                    cancelListener.onClick(cancelButton);
                }
            }
        });
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

                if (null != ignoreListener) {
                    ignoreListener.onClick(ignoreButton);
                }
            }
        });

        // The format string resource is filled with the number 3 to give the initial Ignore label.
        // A later setIgnoreButton call overwrites it.
        ignoreButton.setText(String.format(getString(AppResources.string.configlib_growatt_config_sec_dialog_32), 3));
        return view;
    }
}
