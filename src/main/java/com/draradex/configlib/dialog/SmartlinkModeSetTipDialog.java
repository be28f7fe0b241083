/*
 * Shows a tip dialog that cannot be cancelled; its body is a styled two-section text, and a Done
 * view closes it. All the work happens in onCreateView. It switches off the cancel options, makes
 * the window background transparent and inflates the layout. It then sets a minimum width from the
 * screen width and builds the spanned text. The Done tap is the user's only way out.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;

import util.DensityUtils;
import util.DisplayUtils;

public class SmartlinkModeSetTipDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // These three calls turn off cancelling and outside-touch cancelling before the view is
        // returned, so back presses and outside taps do not close the dialog.
        setCancelable(false);
        setCancelable2(false);
        setCanceledOnTouchOutside2(false);

        // ColorDrawable(0) is a fully transparent colour, so only what the inflated layout draws
        // is visible around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(AppResources.layout.configlib_smartlink_mode_set_tip_dialog_layout, null);

        // The minimum width is the screen width less the dp2px result for 30 on each side. For
        // example, a 1080-pixel-wide screen where dp2px returns 90 gives 1080 - 180 = 900.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30) * 2);

        final SubTextView tvContent = (SubTextView) view.findViewById(AppResources.id.tvContent);
        // Strings 1 and 3 serve as headings at size 15 in the top colour. Strings 2 and 4 each
        // start on their own line at size 13 in grey. Both body strings are indented on their
        // first and later lines by tvContent's text size, truncated to whole pixels. An extra
        // appendLine leaves a blank line between the two sections.
        tvContent.setText(new SpanUtils(getContext())
                .append(getContext().getString(AppResources.string.configlib_smartlink_first_dialog_1))
                .setFontSize(15, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), AppResources.color.configlib_text_top_color))
                .appendLine()
                .append(getContext().getString(AppResources.string.configlib_smartlink_first_dialog_2))
                .setLeadingMargin((int) tvContent.getTextSize(), (int) tvContent.getTextSize())
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), AppResources.color.configlib_text_gray_color))
                .appendLine()
                .appendLine()
                .append(getContext().getString(AppResources.string.configlib_smartlink_first_dialog_3))
                .setFontSize(15, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), AppResources.color.configlib_text_top_color))
                .appendLine()
                .append(getContext().getString(AppResources.string.configlib_smartlink_first_dialog_4))
                .setLeadingMargin((int) tvContent.getTextSize(), (int) tvContent.getTextSize())
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), AppResources.color.configlib_text_gray_color))
                .create());

        final SubTextView tvDone = (SubTextView) view.findViewById(AppResources.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only dismissal path, since cancelling was disabled above.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }
}
