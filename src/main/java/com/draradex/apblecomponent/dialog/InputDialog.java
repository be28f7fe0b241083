/*
 * Builds a modal dialog with a title, an optional message, an optional label and tips, one text
 * field and up to two bottom buttons. The nested Builder only records settings through chained
 * setters. No view is touched until create(), which inflates the layout, fills or hides each part,
 * clamps the field's line counts and sizes the window to full width. The field view is stored on
 * the Builder so that the positive button's click handler can read its trimmed text and pass it to
 * InputCallback before the positive listener runs. Where a rich CharSequence value is set, it wins
 * over the plain String for the title, message, tips and button labels.
 */
package com.draradex.apblecomponent.dialog;

import appsupport.ErrorReporter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.draradex.apblecomponent.AppResources;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;

/**
 * 带有文本输入框的Dialog
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * create() builds the dialog through this constructor, passing the library's alert style
     * resource.
     */
    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(Context context) {
        super(context);
    }


    /**
     * Each setter stores a value and returns this so calls can be chained. create() reads the
     * fields afterwards, so setter order does not matter except where two setters write the same
     * field.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private CharSequence titleText;
        private CharSequence richMessage;
        private String negativeText;
        private CharSequence negativeRichText;
        private String positiveText;
        private CharSequence positiveRichText;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;
        private InputCallback inputListener;
        /**
         * With these defaults an outside touch does not close the dialog, the back key can cancel
         * it, and the negative button dismisses it.
         */
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;
        private boolean dismissOnNegative = true;

        /**
         * create() passes this to setInputType, but any negative value is first replaced by
         * InputType.TYPE_CLASS_TEXT.
         */
        private int inputType = 1; // 输入框类型
        private String hint; // 输入框提示
        private String text; // 预置的文本
        private String tips; // 输入框提示文本
        private CharSequence richTips; // 输入框提示富文本
        private String label;  // 输入框标签
        /**
         * create() clamps the three line counts so that each is at least 1 and defaultLines <=
         * minLines <= maxLines.
         */
        private int minLines = 1; // 输入框最小行数
        private int defaultLines = 1; // 输入框默认显示行数
        private int maxLines = 1; // 输入框最大行数
        private View customView; // 交由调用者自定义
        /**
         * Assigned in create() and read when the positive button is clicked, so it refers to the
         * field of the dialog this Builder created most recently.
         */
        private SubEditText inputView; // 输入框
        /**
         * When null, the field keeps the filters it already has. A non-null array replaces them in
         * create().
         */
        private InputFilter[] filters = null; // inputView的过滤器


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFilters(InputFilter[] filters) {
            this.filters = filters;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * The resource-id overloads resolve the text right away with the Builder's context, not
         * when create() runs.
         */
        public Builder setHint(int hintId) {
            this.hint = (String) context.getText(hintId);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setText(int textId) {
            this.text = (String) context.getText(textId);
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTips(int tipsId) {
            this.tips = (String) context.getText(tipsId);
            return this;
        }

        public Builder setRichTips(CharSequence tips) {
            this.richTips = tips;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLabel(int labelId) {
            this.label = (String) context.getText(labelId);
            return this;
        }

        public Builder setDefaultLines(int defaultLines) {
            this.defaultLines = defaultLines;
            return this;
        }

        public Builder setMinLines(int minLines) {
            this.minLines = minLines;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /**
         * Sets all three counts in one call. The same clamping in create() still applies.
         */
        public Builder setLines(int defaultLines, int minLines, int maxLines) {
            this.defaultLines = defaultLines;
            this.minLines = minLines;
            this.maxLines = maxLines;
            return this;
        }

        public Builder setRichMessage(CharSequence richMessage){
            this.richMessage = richMessage;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = (String) context.getText(messageId);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * When false, the negative button only calls its listener and the dialog stays open.
         */
        public Builder setDismissOnNegative(boolean dismiss) {
            this.dismissOnNegative = dismiss;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * A String argument resolves to the String overload, so this one is reached only for other
         * CharSequence types. Whatever it stores wins over the String title in create(), even if
         * the String was set later.
         */
        public Builder setTitle(CharSequence title){
            this.titleText = title;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The String and CharSequence overloads share one listener field, so the last call made
         * sets the listener. The rich text is preferred over the plain text in create().
         */
        public Builder setNegativeButton(CharSequence text,OnClickListener listener) {
            this.negativeRichText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            this.negativeText = (String) context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Called only from the positive button's handler, and that handler is attached only when a
         * positive listener is also set.
         */
        public Builder setInputListener(InputCallback inputListener) {
            this.inputListener = inputListener;
            return this;
        }

        /**
         * In create() this view replaces everything inside the content block, and it keeps that
         * block visible even when there is no message.
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text,OnClickListener listener) {
            this.positiveRichText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Inflates the layout, applies every setting, normalises the field and sizes the window.
         * It returns the dialog without showing it.
         */
        public InputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the anonymous click handlers below can capture the dialog.
            final InputDialog dialog = new InputDialog(context, AppResources.style.AlertActivity_AlertStyle);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            View layout = inflater.inflate(AppResources.layout.apble_custom_input_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Kept in a Builder field rather than a local so the positive click handler can read
            // the field's text later.
            inputView = layout.findViewById(AppResources.id.etInput);

            // title
            if (titleText != null){
                ((SubTextView) layout.findViewById(AppResources.id.tvTitle)).setText(titleText);
            }else{
                ((SubTextView) layout.findViewById(AppResources.id.tvTitle))
                        .setText(title == null ? "" : title);
            }

            // 底部按钮
            View lineV = layout.findViewById(AppResources.id.line);
            // With no positive text, the positive button and the divider are hidden, and the
            // negative button is given a different background selector.
            if(positiveRichText == null && positiveText == null){
                layout.findViewById(AppResources.id.btnPositive).setVisibility(View.GONE);
                lineV.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(AppResources.id.btnNegative)).setBackgroundResource(AppResources.drawable.apble_selector_btn_choose_or_not_bottom);
            }else{
                ((SubButton) layout.findViewById(AppResources.id.btnPositive)).setText(positiveRichText == null ? positiveText :positiveRichText);
                // Without a positive listener no handler is attached here, so InputCallback is
                // never called. The positive button never dismisses the dialog on its own.
                if (positiveListener != null) {
                    ((SubButton) layout.findViewById(AppResources.id.btnPositive)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is trimmed first, so "  ab " reaches the callback as "ab".
                            // The callback runs before the positive listener.
                            if(inputView != null && inputView.getText() != null && inputListener != null){
                                inputListener.onTextConfirmed(inputView.getText().toString().trim());
                            }
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            // Mirrors the positive case. If both texts are missing, both buttons and the divider
            // end up hidden.
            if(negativeRichText == null && negativeText == null){
                layout.findViewById(AppResources.id.btnNegative).setVisibility(View.GONE);
                lineV.setVisibility(View.GONE);
                ((SubButton) layout.findViewById(AppResources.id.btnPositive)).setBackgroundResource(AppResources.drawable.apble_selector_btn_choose_or_not_bottom);
            }else{
                ((SubButton) layout.findViewById(AppResources.id.btnNegative)).setText(negativeRichText == null ? negativeText :negativeRichText);
                // A handler is attached only when there is a listener or dismissing is enabled.
                // With neither, this code gives the button no action.
                if (negativeListener != null || dismissOnNegative) {
                    ((SubButton) layout.findViewById(AppResources.id.btnNegative)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before dismiss, so it still sees the dialog
                            // showing.
                            if (negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (dismissOnNegative) {
                                // dismiss() can throw IllegalArgumentException when the window is
                                // no longer attached. The exception is reported instead of
                                // propagating out of the click.
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    ErrorReporter.report(e);
                                }
                            }
                        }
                    });
                }
            }


            // message
            SubTextView tvMessage = (SubTextView) layout.findViewById(AppResources.id.tvMessage);
            // Rich text gets LinkMovementMethod so clickable spans respond to taps. The
            // transparent highlight hides the pressed-span tint. Plain text only scrolls. With
            // neither and no custom view, the whole content block is hidden.
            if (richMessage != null) {
                tvMessage.setText(richMessage);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setHighlightColor(Color.TRANSPARENT);
            } else if (message != null) {
                tvMessage.setText(message);
                tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (customView == null) {
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).setVisibility(View.GONE);
            }

            // label
            SubTextView tvLabel = (SubTextView) layout.findViewById(AppResources.id.tvLabel);
            // A missing label hides its view instead of leaving an empty line.
            if (label != null) {
                tvLabel.setText(label);
                tvLabel.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                tvLabel.setVisibility(View.GONE);
            }

            // inputTips
            SubTextView tvInputTips = (SubTextView) layout.findViewById(AppResources.id.tvInputTips);
            // Same precedence as the message: rich tips get link handling with no pressed
            // highlight, plain tips only scroll, and with neither the view is hidden.
            if (richTips != null) {
                tvInputTips.setText(richTips);
                tvInputTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvInputTips.setHighlightColor(Color.TRANSPARENT);
            } else if (tips != null) {
                tvInputTips.setText(tips);
                tvInputTips.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                tvInputTips.setVisibility(View.GONE);
            }

            // 输入框
            inputView.setHint(hint == null ? "" : hint);// 提示文本
            // Like the hint above, a null preset text leaves the field empty.
            inputView.setText(text == null ? "" : text); // 预置文本

            // Only negative values fall back. Zero and positive values are passed through
            // unchanged.
            if (inputType < 0) {
                inputType = InputType.TYPE_CLASS_TEXT;
            }
            inputView.setInputType(inputType);

            // Every count is first raised to at least 1. Then defaultLines is capped at maxLines,
            // and minLines is reset to defaultLines when it falls outside defaultLines..maxLines.
            // Example: default 5, min 0, max 3 becomes min 1, then default 3, then min 3 because 1
            // < 3.
            if (defaultLines <= 0) {
                defaultLines = 1;
            }
            if (maxLines <= 0) {
                maxLines = 1;
            }
            if (minLines <= 0) {
                minLines = 1;
            }
            if (defaultLines > maxLines) {
                defaultLines = maxLines;
            }
            // Example: default 1, min 2, max 4 keeps min 2, while default 2, min 6, max 4 resets
            // min to 2.
            if (minLines > maxLines || minLines < defaultLines) {
                minLines = defaultLines;
            }
            // TextView.setLines sets both the minimum and the maximum to the same count. It
            // therefore has to run first so that the following setMaxLines and setMinLines
            // override it.
            inputView.setLines(defaultLines);
            inputView.setMaxLines(maxLines);
            inputView.setMinLines(minLines);
            if (filters != null){
                inputView.setFilters(filters);
            }

            // 自定义View
            if (customView != null) {
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(AppResources.id.lyContent)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(layout);
            // Makes the window as wide as the screen with wrap-content height, then pads the decor
            // view on the left and right so the dialog keeps side margins.
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (dialog.getWindow().getDecorView() != null) {
                    dialog.getWindow().getDecorView().setPadding(
                            (int) context.getResources().getDimension(AppResources.dimen.apble_child_view_default_space_width_one_half),
                            0, (int) context.getResources().getDimension(AppResources.dimen.apble_child_view_default_space_width_one_half), 0);
                }
                // Edits to the params object take effect only after they are written back with
                // setAttributes.
                dialog.getWindow().setAttributes(params);
            }

            return dialog;
        }
    }

    /**
     * 点击了Dialog的确定按钮的回调
     */
    public interface InputCallback{
        /**
         * Receives the trimmed field text when the positive button is tapped, before the positive
         * OnClickListener is called.
         */
        void onTextConfirmed(String text);
    }
}
