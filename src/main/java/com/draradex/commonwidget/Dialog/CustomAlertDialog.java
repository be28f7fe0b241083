/*
 * Builds a styled alert dialog from a chained builder. The setters only record title, message,
 * button labels with their listeners, a custom content view and flags; create() inflates
 * custom_alert_dialog, fills the views, wires the buttons and sizes the window. Title, buttons and
 * message each have a CharSequence field and a String field, and create() prefers the CharSequence
 * one when both are set. A missing button hides itself and the divider line and restyles the other
 * button. create() returns the dialog without showing it.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.commonwidget.R;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CustomAlertDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The builder uses this constructor with the AlertActivity_AlertStyle theme.
     */
    public CustomAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CustomAlertDialogBuilder {
        private boolean canceledOnTouchOutside = false;
        private View contentView;
        private boolean cancelable = true;
        /**
         * True by default, so a click on either button dismisses the dialog after its listener
         * runs.
         */
        private boolean dismissOnClick = true;
        private Context context;
        private CharSequence message;
        /**
         * Filled by the String and resource-id overloads of setMessage; message holds the
         * CharSequence one.
         */
        private String messageString;
        private CharSequence positiveButtonLabel;
        private CharSequence negativeButtonLabel;

        /**
         * Each button's three setters share one listener field, so the last setter called for that
         * button supplies the listener.
         */
        private OnClickListener positiveListener, negativeListener;
        private String positiveButtonText, negativeButtonText, titleString;
        private CharSequence title;

        public CustomAlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh dialog and layout from the current builder state, and the click
         * handlers capture that dialog. Calling create() twice therefore yields two independent
         * dialogs.
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //2、实例化自定义风格的Dialog
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.AlertActivity_AlertStyle);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            //获取布局文件View对象

            View layout = inflater.inflate(R.layout.custom_alert_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置相应的元素
            if (title != null) {
                ((SubTextView) layout.findViewById(R.id.tvTitle)).setText(title);
            } else {
                ((SubTextView) layout.findViewById(R.id.tvTitle)).setText(titleString == null ? "" : titleString);
            }
            View line = layout.findViewById(R.id.line);
            // The button shows when either label is set, and with both the CharSequence label
            // wins. For example, setPositiveButton("OK", a) then setPositiveButton(spanned, b)
            // shows the spanned text and calls b. Without a listener the button is shown but no
            // click handler is attached, so a click does not dismiss.
            if (this.positiveButtonLabel != null || this.positiveButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnPositive)).setText(positiveButtonLabel == null ? positiveButtonText : positiveButtonLabel);
                if (positiveListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnPositive)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before the dismiss and receives the dialog and
                            // BUTTON_POSITIVE.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (dismissOnClick) {
                                // An IllegalArgumentException from dismiss is printed instead of
                                // thrown, so the click cannot crash the app.
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException localIllegalArgumentException) {
                                    localIllegalArgumentException.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else {
                // With no positive button, the divider line goes too and the negative button takes
                // the bottom selector background. With neither button set, both buttons are
                // hidden.
                layout.findViewById(R.id.btnPositive).setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(R.id.btnNegative)).setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }

            if (this.negativeButtonLabel != null || negativeButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnNegative)).setText(negativeButtonLabel == null ? negativeButtonText : negativeButtonLabel);
                if (negativeListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnNegative)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the positive handler but reports BUTTON_NEGATIVE.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            if (dismissOnClick) {
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException localIllegalArgumentException) {
                                    localIllegalArgumentException.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else {
                // Mirror of the positive case: here the positive button takes the bottom selector
                // background.
                layout.findViewById(R.id.btnNegative).setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(R.id.btnPositive)).setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }

            // A CharSequence message gets LinkMovementMethod so link spans respond to taps, and
            // the transparent highlight hides the tap colour. A String message scrolls instead.
            // With no message and no content view, lyContent is set GONE.
            SubTextView tv = (SubTextView) layout.findViewById(R.id.tvMessage);
            // When both message fields are set, the CharSequence one is shown and messageString is
            // ignored.
            if (message != null) {
                tv.setText(message);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setHighlightColor(Color.TRANSPARENT);
            } else if (messageString != null) {
                tv.setText(messageString);
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (contentView == null) {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).setVisibility(View.GONE);
            }

            // Replaces lyContent's children; lyContent stays visible when a content view is set,
            // even with no message.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lyContent)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // When getWindow returns null, the sizing below is skipped.
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int padding = (int) (context.getResources().getDimension(R.dimen.child_view_default_space_width));
                // Leaves the default side space on each side. On a 1080-pixel-wide screen with a
                // 48-pixel dimension, the dialog is 1080 - 96 = 984 pixels wide.
                lp.width = dm.widthPixels - padding * 2;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            // The dialog is not shown here; the caller calls show().
            return dialog;
        }

        public CustomAlertDialogBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public CustomAlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomAlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public CustomAlertDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * The resource is resolved with getString at call time, so any styling in the string is
         * dropped and the text takes the scrolling messageString path, not the link path.
         */
        public CustomAlertDialogBuilder setMessage(int message) {
            this.messageString = context.getString(message);
            return this;
        }

        /**
         * Java picks the overload by static type. A String argument goes to setMessage(String) and
         * scrolls, while only an argument typed as another CharSequence, such as a
         * SpannableString, reaches this one and gets link handling.
         */
        public CustomAlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CustomAlertDialogBuilder setMessage(String message) {
            this.messageString = message;
            return this;
        }

        /**
         * Like the String overload, this writes negativeButtonText, which loses to a label set
         * through the CharSequence overload.
         */
        public CustomAlertDialogBuilder setNegativeButton(int nameId, OnClickListener listener) {
            this.negativeButtonText = context.getString(nameId);
            this.negativeListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setNegativeButton(CharSequence nameId, OnClickListener listener) {
            this.negativeButtonLabel = nameId;
            this.negativeListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setNegativeButton(String nameId, OnClickListener listener) {
            this.negativeButtonText = nameId;
            this.negativeListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setPositiveButton(int nameId, OnClickListener listener) {
            this.positiveButtonText = context.getString(nameId);
            this.positiveListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setPositiveButton(CharSequence nameId, OnClickListener listener) {
            this.positiveButtonLabel = nameId;
            this.positiveListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setPositiveButton(String nameId, OnClickListener listener) {
            this.positiveButtonText = nameId;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resolved once here. titleString is shown only when no CharSequence title is set, and
         * empty text is shown when neither is.
         */
        public CustomAlertDialogBuilder setTitle(int name) {
            this.titleString = context.getString(name);
            return this;
        }

        public CustomAlertDialogBuilder setTitle(CharSequence name) {
            this.title = name;
            return this;
        }

        public CustomAlertDialogBuilder setTitle(String name) {
            this.titleString = name;
            return this;
        }
    }


}
