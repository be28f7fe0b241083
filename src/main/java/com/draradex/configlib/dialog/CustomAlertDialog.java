/*
 * Builds a themed alert dialog from an inflated layout with an optional title, a message or custom
 * view, and up to two buttons. Callers chain Builder setters, which only store values, then call
 * create(). create() reads those values once, configures the dialog and its views, and returns the
 * dialog without showing it. Button handlers pass the dialog and DialogInterface.BUTTON_POSITIVE
 * or BUTTON_NEGATIVE to the caller's listener, then dismiss the dialog. The public constructors
 * pass straight through to Dialog so that create() can supply the theme.
 */
package com.draradex.configlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * create() uses this constructor to apply the AlertActivity_AlertStyle theme to every built
     * dialog.
     */
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings across setter calls, and each setter returns this so calls can be chained.
     * No view is touched until create(). By default the dialog can be cancelled but not by
     * touching outside it.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;
        private View customView;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a fresh layout and builds a new dialog, so one builder can produce
         * several dialogs. Setters called afterwards do not reach an already created dialog,
         * except through the negative-button handler described below.
         */
        public CustomAlertDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomAlertDialog dialog = new CustomAlertDialog(context, AppResources.style.AlertActivity_AlertStyle);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            View layout = layoutInflater.inflate(AppResources.layout.configlib_custom_alert_dialog, null);

            // The layout is attached filling the dialog's width and wrapping its content's height.
            dialog.addContentView(layout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            SubTextView tvTitle = ((SubTextView) layout.findViewById(AppResources.id.tvTitle));
            // TextUtils.isEmpty is true for both null and zero-length text, so either case hides
            // the title view instead of leaving a blank row.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

            // The divider is hidden in either else branch below, so it stays visible only when
            // both button texts are set.
            View line = layout.findViewById(AppResources.id.line);
            // A non-null text shows the button. With a null listener no click handler is attached
            // here, so a tap neither notifies anyone nor dismisses the dialog.
            if (positiveText != null) {
                ((Button) layout.findViewById(AppResources.id.btnPositive)).setText(positiveText);
                if (positiveListener != null) {
                    // The listener is copied into a final local when create() runs, so a later
                    // setPositiveButton call on the builder does not change what this dialog
                    // invokes.
                    final OnClickListener listener = positiveListener;
                    ((Button) layout.findViewById(AppResources.id.btnPositive)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            // Dismissal runs after the callback, so the listener sees the dialog
                            // still showing. An IllegalArgumentException from dismiss is printed
                            // and swallowed instead of propagating out of the click.
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                // With no positive text, the positive button and the divider are hidden, and the
                // negative button gets the bottom selector background. If the negative text is
                // also null, the next block hides that button as well, leaving no buttons at all.
                layout.findViewById(AppResources.id.btnPositive).setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                ((Button) layout.findViewById(AppResources.id.btnNegative)).setBackgroundResource(AppResources.drawable.selector_btn_choose_or_not_bottom);
            }

            if (this.negativeText != null) {
                ((Button) layout.findViewById(AppResources.id.btnNegative)).setText(negativeText);
                if (this.negativeListener != null) {
                    ((Button) layout.findViewById(AppResources.id.btnNegative)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the positive handler, this reads the builder's
                            // negativeListener field at click time. Calling setNegativeButton on
                            // the same builder after create() therefore changes which listener
                            // this dialog calls.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                // This mirrors the positive case: a null negative text hides that button and the
                // divider, and gives the positive button the bottom background.
                layout.findViewById(AppResources.id.btnNegative).setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                ((Button) layout.findViewById(AppResources.id.btnPositive)).setBackgroundResource(AppResources.drawable.selector_btn_choose_or_not_bottom);
            }

            // A null message with no custom view hides the whole content area.
            if (this.message != null) {
                ((SubTextView) layout.findViewById(AppResources.id.tvMessage)).setText(this.message);
            } else if (this.customView != null) {
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);

            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * The resource is resolved immediately through context.getText, which returns a
         * CharSequence and so can keep styled text. All three overloads write the same message
         * field, so the last call wins.
         */
        public Builder setMessage(int resId) {
            message = context.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text is resolved from the resource now and stored with the listener. A null listener
         * still shows the button but leaves it without a handler.
         */
        public Builder setNegativeButton(int resId, final OnClickListener listener) {
            this.negativeText = (String) context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(final String negativeText, final OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, final OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(final String positiveText, final OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = (String) context.getText(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
