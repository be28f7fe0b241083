package com.draradex.configlib.dialog;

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

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;

import util.DisplayUtils;

/**
 * Dialog with a title, optional message, label, input tips and one text field. It is built through
 * Builder, which applies the theme and the window sizing.
 */
public class InputDialog extends Dialog {

	public InputDialog(Context context) {
		super(context);
	}

	public InputDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	public interface InputListener {
		void onInput(String input);
	}

	/**
	 * Collects options and builds the dialog in create(). For the title, buttons, message and
	 * input tips, a CharSequence value wins over the String one. The String form is used only
	 * while the CharSequence is null.
	 */
	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private SubEditText editText;
		private View customView;
		private CharSequence positiveButtonLabel;
		private CharSequence negativeButtonLabel;
		private String positiveButtonText;
		private String negativeButtonText;

		private CharSequence title;
		private String titleText;

		private String messageText;
		private CharSequence message;

		private String labelText;

		private CharSequence inputTips;
		private String inputTipsText;

		private int inputType = InputType.TYPE_CLASS_TEXT;
		private int lines = 1;
		private int minLines = 1;
		private int maxLines = 1;

		private InputFilter[] filters = null;

		private String hintText;
		private String text;

		/**
		 * Defaults: tapping outside does not cancel, Back does, and the negative button dismisses.
		 */
		private boolean cancelOnTouchOutside = false;

		private boolean cancelable = true;

		private boolean dismissOnNegative = true;

		private InputListener inputListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(String message) {
			this.messageText = message;
			return this;
		}

		/**
		 * Set a listener to be invoked when the negative dialogButton of the dialog is
		 * used.
		 *
		 * @param textId The resource id of the text to display in the negative dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setNegativeButton(int textId,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(textId);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the negative dialogButton of the dialog is
		 * used.
		 *
		 * @param text The text to display in the negative dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setNegativeButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonLabel = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the negative dialogButton of the dialog is
		 * used.
		 *
		 * @param text The text to display in the negative dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Receives the trimmed field text when the positive button is clicked. It fires only if a
		 * positive listener is also set, because that listener is what wires the click.
		 */
		public Builder setInputListener(InputListener inputListener) {
			this.inputListener = inputListener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the positive dialogButton of the dialog is
		 * used.
		 *
		 * @param textId The resource id of the text to display in the positive dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setPositiveButton(int textId,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(textId);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the positive dialogButton of the dialog is
		 * used.
		 *
		 * @param text The text to display in the positive dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonLabel = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the positive dialogButton of the dialog is
		 * used.
		 *
		 * @param text The text to display in the positive dialogButton
		 * @param listener The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 */
		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setTitle(int textId) {
			this.titleText = (String) context.getText(textId);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(String title) {
			this.titleText = title;
			return this;
		}

		/**
		 * Each call builds a new dialog. The line-count clamping below writes back into the
		 * builder's fields, so later calls see the clamped values.
		 */
		public InputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final InputDialog dialog = new InputDialog(context,
					AppResources.style.AlertActivity_AlertStyle);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			View layout = inflater.inflate(AppResources.layout.configlib_custom_input_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Read by the positive click, so it reports the text present at click time, not at
			// build time.
			final SubEditText editText = (SubEditText) layout.findViewById(AppResources.id.etInput);
			// set the title
			if (title != null) {
				((SubTextView) layout.findViewById(AppResources.id.tvTitle)).setText(title);
			} else {
				((SubTextView) layout.findViewById(AppResources.id.tvTitle)).setText(titleText == null ? "" : titleText);
			}

			View line = layout.findViewById(AppResources.id.line);
			// set the confirm dialogButton
			if (positiveButtonLabel != null || positiveButtonText != null) {
				((SubButton) layout.findViewById(AppResources.id.btnPositive))
						.setText(positiveButtonLabel == null ? positiveButtonText : positiveButtonLabel);
				// Without a positive listener this code sets no click handler, so the button
				// neither reports input nor closes the dialog.
				if (positiveListener != null) {
					((SubButton) layout.findViewById(AppResources.id.btnPositive))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Input reaches inputListener before positiveListener runs.
									// Nothing here dismisses the dialog; positiveListener has to
									// do that itself.
									if (editText != null && editText.getText() != null) {
										if (inputListener != null) {
											inputListener.onInput(editText.getText()
													.toString().trim());
										}
									}
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm dialogButton just set the visibility to GONE
				layout.findViewById(AppResources.id.btnPositive).setVisibility(
						View.GONE);
				// Only one button remains, so the divider is hidden and the other button takes the
				// bottom background.
				line.setVisibility(View.GONE);
				((SubButton) layout.findViewById(AppResources.id.btnNegative)).setBackgroundResource(AppResources.drawable.configlib_selector_btn_choose_or_not_bottom);
			}

			if (negativeButtonLabel != null || negativeButtonText != null) {
				((SubButton) layout.findViewById(AppResources.id.btnNegative))
						.setText(negativeButtonLabel == null ? negativeButtonText : negativeButtonLabel);
				if (negativeListener != null) {
					((SubButton) layout.findViewById(AppResources.id.btnNegative))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
									// The listener runs first, then the dialog closes unless
									// setDismissOnNegative(false) was used. An
									// IllegalArgumentException from dismiss, as when the window is
									// no longer attached, is printed and not rethrown.
									if (dismissOnNegative) {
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
				// if no cancel dialogButton just set the visibility to GONE
				layout.findViewById(AppResources.id.btnNegative).setVisibility(
						View.GONE);
				line.setVisibility(View.GONE);
				((SubButton) layout.findViewById(AppResources.id.btnPositive)).setBackgroundResource(AppResources.drawable.configlib_selector_btn_choose_or_not_bottom);
			}

			// set the content message
			SubTextView tvMessage = (SubTextView) layout.findViewById(AppResources.id.tvMessage);
			// Styled messages get LinkMovementMethod so clickable spans respond, and the
			// transparent highlight keeps a tapped span from being tinted. Plain strings only
			// scroll. With neither, the whole content area is hidden unless a custom view is set.
			if (message != null) {
				tvMessage.setText(message);
				tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
				tvMessage.setHighlightColor(Color.TRANSPARENT);
			} else {
				if (messageText != null) {
					tvMessage.setText(messageText);
					tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
				} else {
					((LinearLayout) layout.findViewById(AppResources.id.lyContent)).setVisibility(View.GONE);
				}

			}
			SubTextView tvLabel = (SubTextView) layout.findViewById(AppResources.id.tvLabel);
			if (labelText != null) {
				tvLabel.setText(labelText);
				tvLabel.setMovementMethod(ScrollingMovementMethod.getInstance());
			} else {
				tvLabel.setVisibility(View.GONE);
			}
			SubTextView tvInputTips = (SubTextView) layout.findViewById(AppResources.id.tvInputTips);
			if (inputTips != null) {
				tvInputTips.setText(inputTips);
				tvInputTips.setMovementMethod(LinkMovementMethod.getInstance());
				tvInputTips.setHighlightColor(Color.TRANSPARENT);
			} else {
				if (inputTipsText != null) {
					tvInputTips.setText(inputTipsText);
					tvInputTips.setMovementMethod(ScrollingMovementMethod.getInstance());
				} else {
					tvInputTips.setVisibility(View.GONE);
				}
			}
			// A null hint or text becomes an empty string, so the field never shows a value from
			// the layout.
			editText.setHint(hintText != null ? hintText : "");
			editText.setText(text != null ? text : "");

			// set the editText type
			if (inputType < 0) {
				inputType = InputType.TYPE_CLASS_TEXT;
			}
			editText.setInputType(inputType);
			// Clamp: non-positive counts become 1, lines is capped at maxLines, and minLines is
			// set to lines when below it or above maxLines. Example: lines 5, minLines 0, maxLines
			// 3 gives 3, 3, 3. Another example: lines 1, minLines 2, maxLines 4 stays as given.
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
			// Order matters. TextView.setLines sets both the minimum and the maximum, so it must
			// run before setMaxLines and setMinLines or it would override them.
			editText.setLines(lines);
			editText.setMaxLines(maxLines);
			editText.setMinLines(minLines);

			// 设置输入过滤器
			if (filters != null) {
				// Replaced only when filters were given; otherwise the field keeps its existing
				// filters.
				editText.setFilters(filters);
			}

			// set the custom view
			if (customView != null) {
				((LinearLayout) layout.findViewById(AppResources.id.lyContent)).setVisibility(View.VISIBLE);
				((LinearLayout) layout.findViewById(AppResources.id.lyContent)).removeAllViews();
				((LinearLayout) layout.findViewById(AppResources.id.lyContent)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(layout);

			// The window is full width, with 24dp padding on each side of the decor view, so the
			// dialog keeps a 24dp margin from both screen edges.
			if (dialog.getWindow() != null) {
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				if (dialog.getWindow().getDecorView() != null) {
					dialog.getWindow().getDecorView().setPadding((int) DisplayUtils.dp2px(context, 24), 0, (int) DisplayUtils.dp2px(context, 24), 0);
				}
				dialog.getWindow().setAttributes(params);
			}

			return dialog;
		}

		/**
		 * Set whether the negative dialogButton will dismiss the dialog, default is yes, dismiss
		 */
		public Builder setDismissOnNegative(boolean dismissOnNegative) {
			this.dismissOnNegative = dismissOnNegative;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
			this.cancelOnTouchOutside = cancelOnTouchOutside;
			return this;
		}

		/**
		 * This view replaces everything inside the content area.
		 */
		public Builder setCustomView(View v) {
			this.customView = v;
			return this;
		}

		public Builder setFilters(InputFilter[] filters) {
			this.filters = filters;
			return this;
		}

		public Builder setHint(int textId) {
			this.hintText = (String) context.getText(textId);
			return this;
		}

		public Builder setHint(String hint) {
			this.hintText = hint;
			return this;
		}

		public Builder setLines(int lines) {
			this.lines = lines;
			return this;
		}

		public Builder setLines(int lines, int minLines, int maxLines) {
			this.lines = lines;
			this.minLines = minLines;
			this.maxLines = maxLines;
			return this;
		}

		public Builder setMaxLines(int maxLines) {
			this.maxLines = maxLines;
			return this;
		}

		public Builder setMinLines(int minLines) {
			this.minLines = minLines;
			return this;
		}

		public Builder setInputTips(int textId) {
			this.inputTipsText = (String) context.getText(textId);
			return this;
		}

		public Builder setInputTips(CharSequence inputTips) {
			this.inputTips = inputTips;
			return this;
		}

		public Builder setInputTips(String inputTips) {
			this.inputTipsText = inputTips;
			return this;
		}

		public Builder setInputType(int inputType) {
			this.inputType = inputType;
			return this;
		}

		public Builder setText(int textId) {
			this.text = (String) context.getText(textId);
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setLabel(int textId) {
			this.labelText = (String) context.getText(textId);
			return this;
		}

		public Builder setLabel(String label) {
			this.labelText = label;
			return this;
		}

		public Builder setMessage(int textId) {
			this.messageText = (String) context.getText(textId);
			return this;
		}
	}
}
