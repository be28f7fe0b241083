/*
 * Builds a configurable dialog around one input layout holding a title, message, label, tips, a
 * text field with an optional password-visibility toggle, and up to two buttons. Callers chain
 * DialogBuilder setters to record text and options, then call create, which inflates the layout,
 * applies each recorded value or hides its view, and returns the dialog without showing it. Where
 * both a CharSequence and a String form of a text are set, the CharSequence wins. The positive
 * button hands the trimmed field text to an InputCallback before its own listener runs.
 */
package com.draradex.sensor.view.widget;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.sensor.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds settings only; no view is touched until create. The fields inputView and toggleView
     * are assigned by each create call and read by the click handlers when they fire.
     */
    public static class DialogBuilder {

        private Context context;

        private String negativeText;

        /**
         * Kept apart from negativeText so styled text keeps its spans; create prefers this field
         * when both are set.
         */
        private CharSequence negativeCharText;

        private CharSequence positiveCharText;

        private OnClickListener positiveListener, negativeListener;

        private String positiveText;

        private String titleString;

        private CharSequence titleText;

        private String message;

        private CharSequence messageText;

        /**
         * With these defaults, back dismisses the dialog but a touch outside it does not.
         */
        private boolean cancelableOnTouch = false;

        private boolean cancelable = true;

        private View customView;

        private String label;

        /**
         * Applies only to the negative button; the positive handler never dismisses the dialog
         * itself.
         */
        private boolean dismissOnClick = true;

        private InputFilter[] filters = null;

        private int inputType = InputType.TYPE_CLASS_TEXT;

        private CharSequence tipsText;

        /**
         * All three counts start at one, giving a single-line field; create clamps them before
         * use.
         */
        private int lines = 1;

        private int maxLines = 1;

        private int minLines = 1;

        private String tips, hint, inputText;

        private EditText inputView;

        private ImageView toggleView;

        public DialogBuilder(Context context) {
            super();
            this.context = context;
        }

        /**
         * Set the message of the Dialog from a string resource.
         */
        public DialogBuilder setMessageRes(int messageRes) {
            // Stored as a String, so it takes the plain message path in create, which scrolls
            // rather than making links clickable.
            this.message = (String) context.getText(messageRes);
            return this;
        }

        /**
         * Java picks this overload for non-String text such as spanned text; create makes links in
         * it clickable.
         */
        public DialogBuilder setMessage(CharSequence msg) {
            this.messageText = msg;
            return this;
        }

        public DialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        /**
         * Set the negative button of the Dialog
         * 
         * @param resText {@link String} Resource ID
         * @param listener listener of the negative button
         */
        public DialogBuilder setNegativeButton(int resText, OnClickListener listener) {
            // Writes the String field, so a CharSequence set earlier through the other overload
            // still takes precedence in create.
            this.negativeText = (String) this.context.getText(resText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button of the Dialog
         * 
         * @param resText {@link CharSequence}
         * @param listener listener of the negative button
         */
        public DialogBuilder setNegativeButton(CharSequence resText, OnClickListener listener) {
            this.negativeCharText = resText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button of the Dialog
         * 
         * @param resText {@link String}
         * @param listener listener of the negative button
         */
        public DialogBuilder setNegativeButton(String resText, OnClickListener listener) {
            this.negativeText = resText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the positive button of the Dialog
         * 
         * @param resText {@link String} Resource ID
         * @param listener listener of the positive button
         */
        public DialogBuilder setPositiveButton(int resText, OnClickListener listener) {
            this.positiveText = (String) this.context.getText(resText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button of the Dialog
         * 
         * @param resText {@link CharSequence}
         * @param listener listener of the positive button
         */
        public DialogBuilder setPositiveButton(CharSequence resText, OnClickListener listener) {
            this.positiveCharText = resText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button of the Dialog
         * 
         * @param resText {@link String}
         * @param listener listener of the positive button
         */
        public DialogBuilder setPositiveButton(String resText, OnClickListener listener) {
            this.positiveText = resText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the title of the Dialog
         * 
         * @param string {@link String} Resource ID
         */
        public DialogBuilder setTitle(int string) {
            // When neither title form is set, create shows an empty string.
            this.titleString = (String) this.context.getText(string);
            return this;
        }

        /**
         * Set the title of the Dialog
         * 
         * @param string {@link CharSequence}
         */
        public DialogBuilder setTitle(CharSequence string) {
            this.titleText = string;
            return this;
        }

        /**
         * Set the title of the Dialog
         * 
         * @param string {@link String}
         */
        public DialogBuilder setTitle(String string) {
            this.titleString = string;
            return this;
        }

        /**
         * Called only from the positive button's handler, which exists only when a positive
         * listener was given.
         */
        private InputCallback inputCallback;

        public DialogBuilder setInputCallback(InputCallback callback) {
            this.inputCallback = callback;
            return this;
        }

        /**
         * Create the Dialog
         * 
         * @return the Dialog {@link CustomDialog}
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog and new views from the stored settings.
            final CustomDialog dialog = new CustomDialog(context, R.style.Sensor_AlertDialogStyle);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOnTouch);
            View layout = inflater.inflate(R.layout.sensor_widget_input_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            inputView = ((EditText) layout.findViewById(R.id.etInput));
            toggleView = ((ImageView) layout.findViewById(R.id.ivInput));
            // set the title
            if (titleText != null) {
                ((TextView) layout.findViewById(R.id.tvTitle)).setText(titleText);
            } else {
                ((TextView) layout.findViewById(R.id.tvTitle))
                        .setText(titleString != null ? titleString : "");
            }
            // The divider between the buttons is hidden whenever either button is missing.
            View lineView = layout.findViewById(R.id.line);
            // set the confirm button
            if (positiveCharText != null || positiveText != null) {
                ((Button) layout.findViewById(R.id.btnPositive))
                        .setText(positiveCharText == null ? positiveText : positiveCharText);
                // Without a listener, the button shows its text but gets no click handler from
                // this builder.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.btnPositive))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The callback runs first with surrounding whitespace trimmed,
                                    // so " abc " arrives as "abc"; then the listener receives
                                    // BUTTON_POSITIVE. The dialog stays open unless that listener
                                    // closes it.
                                    if (inputView != null && inputView.getText() != null
                                            && inputCallback != null) {
                                        inputCallback.onInput(inputView.getText().toString().trim());
                                    }
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // With no positive button, the negative button is switched to the bottom-row
                // selector background.
                layout.findViewById(R.id.btnPositive).setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                ((Button) layout.findViewById(R.id.btnNegative))
                        .setBackgroundResource(R.drawable.sensor_selector_btn_choose_or_not_bottom);
            }
            // set the cancel button
            if (negativeCharText != null || negativeText != null) {
                ((Button) layout.findViewById(R.id.btnNegative))
                        .setText(negativeCharText == null ? negativeText : negativeCharText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.btnNegative))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener runs before the dismiss; an
                                    // IllegalArgumentException from dismiss, as raised when the
                                    // window is no longer attached, is printed rather than thrown.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    if (dismissOnClick) {
                                        try {
                                            dialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btnNegative).setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                ((Button) layout.findViewById(R.id.btnPositive))
                        .setBackgroundResource(R.drawable.sensor_selector_btn_choose_or_not_bottom);
            }

            TextView messageView = ((TextView) layout.findViewById(R.id.tvMessage));
            // Rich text gets LinkMovementMethod so tappable spans respond, with the tap highlight
            // made transparent; plain text only scrolls. With neither form set, the whole
            // lyContent block is hidden.
            if (messageText != null) {
                messageView.setText(messageText);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(Color.TRANSPARENT);
            } else if (message != null) {
                messageView.setText(message);
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).setVisibility(View.GONE);
            }

            TextView labelView = ((TextView) layout.findViewById(R.id.tvLabel));
            // The label has only a String form; null hides it.
            if (label != null) {
                labelView.setText(label);
                labelView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                labelView.setVisibility(View.GONE);
            }

            TextView tipsView = ((TextView) layout.findViewById(R.id.tvInputTips));
            if (tipsText != null) {
                tipsView.setText(tipsText);
                tipsView.setMovementMethod(LinkMovementMethod.getInstance());
                tipsView.setHighlightColor(Color.TRANSPARENT);
            } else if (tips != null) {
                tipsView.setText(tips);
                tipsView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                tipsView.setVisibility(View.GONE);
            }

            // A null hint or prefill becomes an empty string, so the field starts blank.
            inputView.setHint(hint != null ? hint : "");
            inputView.setText(inputText != null ? inputText : "");
            if (inputType < 0) {
                inputType = InputType.TYPE_CLASS_TEXT;
            }
            inputView.setInputType(inputType);
            // The toggle appears only for exactly TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD;
            // any other type, including a numeric password, hides it.
            if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                toggleView.setVisibility(View.VISIBLE);
                toggleView.setImageResource(R.drawable.sensor_btn_pwd_invisiable);
                toggleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips between hidden and visible password and swaps the icon;
                        // if the input type is anything else at that moment, the tap changes
                        // nothing.
                        if (inputView.getInputType() == (InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                            inputView.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            toggleView.setImageResource(R.drawable.sensor_btn_pwd_visiable);
                        } else if (inputView.getInputType() == (InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            inputView.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            toggleView.setImageResource(R.drawable.sensor_btn_pwd_invisiable);
                        }
                    }
                });
            } else {
                toggleView.setVisibility(View.GONE);
            }
            if (lines <= 0) {
                lines = 1;
            }
            if (maxLines <= 0) {
                maxLines = 1;
            }
            if (minLines <= 0) {
                minLines = 1;
            }
            if (lines > maxLines) {
                lines = maxLines;
            }
            if (minLines > maxLines || minLines < lines) {
                minLines = lines;
            }

            // setLines sets both the minimum and the maximum height, so the two calls after it
            // must follow it to widen the range.
            inputView.setLines(lines);
            inputView.setMaxLines(maxLines);
            inputView.setMinLines(minLines);
            // Null keeps the field's default filters; a given array replaces them all.
            if (filters != null) {
                inputView.setFilters(filters);
            }

            // Clears lyContent and adds the custom view at wrap-content size; the visibility of
            // lyContent is left as set above, so it stays hidden when no message text was set.
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lyContent)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The window spans the full width and the decor view is inset by 32 on each side;
                // setPadding takes raw pixels, not dp, so the inset looks smaller on denser
                // screens.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (dialog.getWindow().getDecorView() != null) {
                    int padding = 32;
                    dialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
                }
                dialog.getWindow().setAttributes(lp);
            }
            return dialog;
        }

        public DialogBuilder setDismissOnClick(boolean dismiss) {
            this.dismissOnClick = dismiss;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouch = cancelable;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setFilters(InputFilter[] filters) {
            this.filters = filters;
            return this;
        }

        public DialogBuilder setHint(int textId) {
            this.hint = (String) context.getText(textId);
            return this;
        }

        public DialogBuilder setHint(String text) {
            this.hint = text;
            return this;
        }

        public DialogBuilder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public DialogBuilder setLineRange(int lines, int minLines, int maxLines) {
            this.lines = lines;
            this.minLines = minLines;
            this.maxLines = maxLines;
            return this;
        }

        public DialogBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public DialogBuilder setMinLines(int minLines) {
            this.minLines = minLines;
            return this;
        }

        public DialogBuilder setTips(int textId) {
            this.tips = (String) context.getText(textId);
            return this;
        }

        /**
         * Preferred over a String tip and shown with clickable links.
         */
        public DialogBuilder setTips(CharSequence text) {
            this.tipsText = text;
            return this;
        }

        public DialogBuilder setTips(String text) {
            this.tips = text;
            return this;
        }

        /**
         * Any negative value falls back to TYPE_CLASS_TEXT in create.
         */
        public DialogBuilder setInputType(int type) {
            this.inputType = type;
            return this;
        }

        public DialogBuilder setInputText(int textId) {
            this.inputText = (String) context.getText(textId);
            return this;
        }

        /**
         * Prefills the field; create turns null into an empty string.
         */
        public DialogBuilder setInputText(String text) {
            this.inputText = text;
            return this;
        }

        public DialogBuilder setLabel(int labelId) {
            this.label = (String) context.getText(labelId);
            return this;
        }

        public DialogBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }

    /**
     * Receives the trimmed field text when the positive button is pressed, before that button's
     * listener runs.
     */
    public interface InputCallback {
        void onInput(String text);
    }
}
