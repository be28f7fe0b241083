/*
 * Builds a permission-tips dialog with the same chained-builder pattern. The setters record title,
 * message, button texts with listeners, a content view and flags; create() inflates
 * permission_tips_dialog, fills it, wires the buttons and returns the dialog without showing it.
 * Unlike the alert builder, every text is held in one CharSequence field, so the last setter
 * called wins whatever its overload. By default the dialog cannot be cancelled and button clicks
 * do not dismiss it. When neither button is set, both buttons and the divider are hidden and the
 * window is moved to the top and sized to the screen width less padding.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

public class PermissionTipsDialog extends Dialog {

    public PermissionTipsDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionTipsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PermissionTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PermissionTipsDialogBuilder {
        private boolean canceledOnTouchOutside = false;
        private View contentView;
        /**
         * False by default, so the back key does not cancel the dialog unless setCancelable(true)
         * is called.
         */
        private boolean cancelable = false;
        /**
         * False by default. A click then only calls the listener, and the dialog stays open unless
         * the listener dismisses it or setDismissOnClick(true) was called.
         */
        private boolean dismissOnClick = false;
        private Context context;
        private CharSequence message;

        /**
         * One field per button, written by all three overloads of its setter.
         */
        private CharSequence positiveButtonText, negativeButtonText;

        private OnClickListener positiveListener, negativeListener;
        private CharSequence title;

        public PermissionTipsDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog and layout, and the click handlers capture that instance.
         */
        public PermissionTipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //2、实例化自定义风格的Dialog
            final PermissionTipsDialog dialog = new PermissionTipsDialog(context, R.style.AlertActivity_AlertStyle);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            //获取布局文件View对象

            View layout = inflater.inflate(R.layout.permission_tips_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置相应的元素
            ((SubTextView) layout.findViewById(R.id.tvTitle)).setText(title);
            View line = layout.findViewById(R.id.line);
            // A button shows only when it has text. Text without a listener leaves the button
            // shown with no click handler.
            if (this.positiveButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnPositive)).setText(positiveButtonText);
                if (positiveListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnPositive)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (dismissOnClick) {
                                try {
                                    // Runs only when dismissOnClick is true. An
                                    // IllegalArgumentException from dismiss is printed, not
                                    // thrown.
                                    dialog.dismiss();
                                } catch (IllegalArgumentException localIllegalArgumentException) {
                                    localIllegalArgumentException.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else {
                // With no positive button, the line goes too and the negative button takes the
                // bottom selector background.
                layout.findViewById(R.id.btnPositive).setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(R.id.btnNegative)).setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }

            if (this.negativeButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnNegative)).setText(negativeButtonText);
                if (negativeListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnNegative)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                // Mirror of the positive case for a missing negative button.
                layout.findViewById(R.id.btnNegative).setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(R.id.btnPositive)).setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }

            View dividerLine = layout.findViewById(R.id.dividerLine);
            // Hidden only when both buttons are absent; with one button it stays.
            if (positiveButtonText == null && negativeButtonText == null) {
                dividerLine.setVisibility(View.GONE);
            }

            // message takes priority. When both are set, the content view is never added and
            // lyContent is left as inflated.
            if (message != null) {
                ((SubTextView) layout.findViewById(R.id.tvMessage)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lyContent)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            // Only the buttonless layout gets top gravity and an explicit width. For example, a
            // 1080-pixel screen with a 48-pixel padding dimension gives 1080 - 96 = 984 pixels.
            // With buttons, the window attributes are left unchanged here.
            if (positiveButtonText == null && negativeButtonText == null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.TOP);//将此dialog显示在顶部
                    WindowManager.LayoutParams lp = window.getAttributes();
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int padding = (int) (context.getResources().getDimension(R.dimen.child_view_default_space_width));
                    lp.width = dm.widthPixels - padding * 2;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
            }
            return dialog;
        }

        public PermissionTipsDialogBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public PermissionTipsDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PermissionTipsDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PermissionTipsDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Uses getText, so styling in the string resource is kept, unlike the getString used by
         * the alert builder.
         */
        public PermissionTipsDialogBuilder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public PermissionTipsDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Stores into the same field as the CharSequence overload, so both overloads behave the
         * same.
         */
        public PermissionTipsDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolved with getText at call time and stored in the shared field. A later
         * setNegativeButton call of any overload replaces both text and listener.
         */
        public PermissionTipsDialogBuilder setNegativeButton(int nameId, OnClickListener listener) {
            this.negativeButtonText = context.getText(nameId);
            this.negativeListener = listener;
            return this;
        }

        public PermissionTipsDialogBuilder setNegativeButton(CharSequence nameId, OnClickListener listener) {
            this.negativeButtonText = nameId;
            this.negativeListener = listener;
            return this;
        }

        public PermissionTipsDialogBuilder setNegativeButton(String nameId, OnClickListener listener) {
            this.negativeButtonText = nameId;
            this.negativeListener = listener;
            return this;
        }

        /**
         * As with the negative button, the last call of any overload replaces both text and
         * listener.
         */
        public PermissionTipsDialogBuilder setPositiveButton(int nameId, OnClickListener listener) {
            this.positiveButtonText = context.getText(nameId);
            this.positiveListener = listener;
            return this;
        }

        public PermissionTipsDialogBuilder setPositiveButton(CharSequence nameId, OnClickListener listener) {
            this.positiveButtonText = nameId;
            this.positiveListener = listener;
            return this;
        }

        public PermissionTipsDialogBuilder setPositiveButton(String nameId, OnClickListener listener) {
            this.positiveButtonText = nameId;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resolved with getText when called, so a later setTitle of any overload overrides it.
         */
        public PermissionTipsDialogBuilder setTitle(int name) {
            this.title = context.getText(name);
            return this;
        }

        public PermissionTipsDialogBuilder setTitle(CharSequence name) {
            this.title = name;
            return this;
        }

        public PermissionTipsDialogBuilder setTitle(String name) {
            this.title = name;
            return this;
        }
    }


}
