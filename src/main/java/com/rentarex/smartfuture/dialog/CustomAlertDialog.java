/*
 * Builds an alert dialog from one fixed inflated layout: the builder's setters only record title,
 * message, button labels and listeners, custom view and cancel flags, and create() inflates the
 * layout, fills it, wires the button clicks and hides what was not set. For title, button labels
 * and message, a value given as CharSequence wins over one given as String or resource id,
 * whatever the call order. Each button click passes the new dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE to the stored listener, then dismisses if
 * dismissOnClick is set. Each create() call builds a fresh dialog, so one builder can produce
 * several.
 */
package com.rentarex.smartfuture.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.commonwidget.AppResources;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;

import network.wifi.ExceptionUtils;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    public CustomAlertDialog(Context context, int i) {
        super(context, i);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public static class CustomAlertBuilder {
        private OnClickListener negativeListener;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence title;
        private View customView;
        private CharSequence messageText;
        private String message;
        private Context context;
        /**
         * Label from the String or resource-id setters; used only when positiveText is null.
         */
        private String positiveFallback;
        private String negativeFallback;

        private String titleText;
        /**
         * Defaults to true; the button handlers read it at click time, so changing it after
         * create() still affects that dialog.
         */
        private boolean dismissOnClick = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;

        public CustomAlertBuilder(Context context) {
            this.context = context;
        }

        public CustomAlertDialog create() {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            // The style comes from the widget library's AppResources, while layouts and ids come
            // from the app's own AppResources class.
            final CustomAlertDialog dialog = new CustomAlertDialog(this.context, AppResources.style.AlertActivity_AlertStyle);
            dialog.setCancelable(this.cancelable);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            View contentView = layoutInflater.inflate(com.rentarex.smartfuture.AppResources.layout.custom_alert_dialog_layout, null);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
            // A CharSequence title wins over titleText; with neither set, the title view shows an
            // empty string.
            if (this.title != null) {
                ((SubTextView) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.tvTitle)).setText(this.title);
            } else {
                TextView textView = (SubTextView) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.tvTitle);
                String str = this.titleText;
                if (str == null) {
                    str = "";
                }
                textView.setText(str);
            }
            View divider = contentView.findViewById(com.rentarex.smartfuture.AppResources.id.line);
            // The button shows when either label exists; a label with a null listener gets no
            // click handler, so tapping it neither calls back nor dismisses.
            if (this.positiveText != null || this.positiveFallback != null) {
                TextView btnPositive = (SubButton) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnPositive);
                CharSequence positiveLabel = this.positiveText;
                if (positiveLabel == null) {
                    positiveLabel = this.positiveFallback;
                }
                btnPositive.setText(positiveLabel);
                if (this.positiveListener != null) {
                    contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnPositive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // -1 is DialogInterface.BUTTON_POSITIVE; the listener runs first, and
                            // dismissal follows only if dismissOnClick still holds.
                            CustomAlertBuilder.getPositiveListener(CustomAlertBuilder.this).onClick(dialog, -1);
                            if (CustomAlertBuilder.isDismissOnClick(CustomAlertBuilder.this)) {
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    ExceptionUtils.print(e);
                                }
                            }
                        }
                    });
                }
            } else {
                // 8 is View.GONE: with no positive button the divider goes too, and the negative
                // button gets the bottom selector background so it stands alone.
                contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnPositive).setVisibility(8);
                divider.setVisibility(8);
                ((SubButton) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnNegative)).setBackgroundResource(AppResources.drawable.selector_btn_choose_or_not_bottom);
            }
            if (this.negativeText != null || this.negativeFallback != null) {
                TextView btnNegative = (SubButton) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnNegative);
                CharSequence negativeLabel = this.negativeText;
                if (negativeLabel == null) {
                    negativeLabel = this.negativeFallback;
                }
                btnNegative.setText(negativeLabel);
                if (this.negativeListener != null) {
                    contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnNegative).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // -2 is DialogInterface.BUTTON_NEGATIVE.
                            CustomAlertBuilder.getNegativeListener(CustomAlertBuilder.this).onClick(dialog, -2);
                            if (CustomAlertBuilder.isDismissOnClick(CustomAlertBuilder.this)) {
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    ExceptionUtils.print(e);
                                }
                            }
                        }
                    });
                }
            } else {
                // Mirror of the positive case; if neither button has a label, both are hidden.
                contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnNegative).setVisibility(8);
                divider.setVisibility(8);
                ((SubButton) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.btnPositive)).setBackgroundResource(AppResources.drawable.selector_btn_choose_or_not_bottom);
            }
            TextView tvMessage = (SubTextView) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.tvMessage);
            // CharSequence messages get a link movement method so their spans are clickable, and
            // highlight colour 0 hides the press highlight. Plain String messages scroll instead.
            // With no message and no custom view, the content area is hidden.
            if (this.messageText != null) {
                tvMessage.setText(this.messageText);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setHighlightColor(0);
            } else if (this.message != null) {
                tvMessage.setText(this.message);
                tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (this.customView == null) {
                ((LinearLayout) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.lyContent)).setVisibility(8);
            }
            // The custom view replaces the message views. lyContent stays visible when a custom
            // view is set, even if no message was set.
            if (this.customView != null) {
                ((LinearLayout) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.lyContent)).removeAllViews();
                ((LinearLayout) contentView.findViewById(com.rentarex.smartfuture.AppResources.id.lyContent)).addView(this.customView, new ViewGroup.LayoutParams(-2, -2));
            }
            // Sets the filled layout as the dialog content; the dialog is returned unshown, so the
            // caller must call show().
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * With false, a button runs its listener and leaves the dialog open.
         */
        public CustomAlertBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public CustomAlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomAlertBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomAlertBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * The resource text is cast to String, so the resource must be plain, unstyled text; it
         * fills message, not messageText.
         */
        public CustomAlertBuilder setMessage(int i) {
            this.message = (String) this.context.getText(i);
            return this;
        }

        /**
         * Overload resolution sends a String argument to setMessage(String), so only non-String
         * CharSequences such as a SpannableString land here and get link handling.
         */
        public CustomAlertBuilder setMessage(CharSequence charSequence) {
            this.messageText = charSequence;
            return this;
        }

        public CustomAlertBuilder setMessage(String str) {
            this.message = str;
            return this;
        }

        /**
         * Each button setter overwrites the listener, so the last call's listener wins even when
         * its label loses: setNegativeButton(span, a) then setNegativeButton("No", b) shows the
         * span but calls b.
         */
        public CustomAlertBuilder setNegativeButton(int i, OnClickListener onClickListener) {
            this.negativeFallback = (String) this.context.getText(i);
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * negativeText outranks negativeFallback in create() regardless of which setter ran last.
         */
        public CustomAlertBuilder setNegativeButton(CharSequence charSequence, OnClickListener onClickListener) {
            this.negativeText = charSequence;
            this.negativeListener = onClickListener;
            return this;
        }

        public CustomAlertBuilder setNegativeButton(String str, OnClickListener onClickListener) {
            this.negativeFallback = str;
            this.negativeListener = onClickListener;
            return this;
        }

        public CustomAlertBuilder setPositiveButton(int i, OnClickListener onClickListener) {
            this.positiveFallback = (String) this.context.getText(i);
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * positiveText outranks positiveFallback, so a later String call does not replace this
         * label.
         */
        public CustomAlertBuilder setPositiveButton(CharSequence charSequence, OnClickListener onClickListener) {
            this.positiveText = charSequence;
            this.positiveListener = onClickListener;
            return this;
        }

        public CustomAlertBuilder setPositiveButton(String str, OnClickListener onClickListener) {
            this.positiveFallback = str;
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * Fills titleText, which a title set through setTitle(CharSequence) overrides.
         */
        public CustomAlertBuilder setTitle(int i) {
            this.titleText = (String) this.context.getText(i);
            return this;
        }

        public CustomAlertBuilder setTitle(CharSequence charSequence) {
            this.title = charSequence;
            return this;
        }

        public CustomAlertBuilder setTitle(String str) {
            this.titleText = str;
            return this;
        }

        /**
         * Static accessors the anonymous click handlers use to read builder state through
         * CustomAlertBuilder.this.
         */
        static boolean isDismissOnClick(CustomAlertBuilder builder) {
            return builder.dismissOnClick;
        }

        static OnClickListener getNegativeListener(CustomAlertBuilder builder) {
            return builder.negativeListener;
        }

        /**
         * The listener is fetched on each click, so setting a different one on the builder after
         * create() changes what an existing dialog calls.
         */
        static OnClickListener getPositiveListener(CustomAlertBuilder builder) {
            return builder.positiveListener;
        }
    }

}
