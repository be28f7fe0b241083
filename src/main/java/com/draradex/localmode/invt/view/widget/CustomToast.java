/*
 * Builds a toast whose view is inflated from a custom layout and shows a single message. Callers
 * set context, message and duration on Builder, and build() copies them into the toast. The toast
 * then inflates its view and binds the text, in that order, because the message label is looked up
 * inside the inflated view.
 */
package com.draradex.localmode.invt.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmode.invt.AppResources;

public class CustomToast extends Toast {

    // region Constant

    public static final int DURATION_SHORT = 0;

    /**
     * The values 0 and 1 match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they pass straight to
     * setDuration.
     */
    public static final int DURATION_LONG = 1;

    // endregion

    // region Widget

    private View toastView;

    // endregion

    // region Field

    private Context context;

    private String message;

    private int duration;

    // endregion

    // region Private Method

    private void bindMessage () {
        TextView messageView = toastView.findViewById(AppResources.id.tvMessage);
        messageView.setText(message);
    }

    private void inflateView () {
        toastView = LayoutInflater
                .from(context)
                .inflate(AppResources.layout.invt_widget_toast, null);

        setView(toastView);
    }

    // endregion

    // region Override Method

    @Override
    public void show() {
        // The stored duration is applied again on every show, so each show uses the value given to
        // the builder.
        setDuration(duration);
        super.show();
    }

    // endregion

    // region Constructor

    private CustomToast(Builder builder) {
        super(builder.context);

        context = builder.context;
        message = builder.message;
        duration = builder.duration;

        inflateView();
        bindMessage();
    }

    // endregion

    // region Builder

    public static class Builder {

        // region Field

        private Context context;

        private String message;

        /**
         * A build without setDuration2 gives a short toast.
         */
        private int duration = DURATION_SHORT;

        // endregion

        // region Get & Set

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDuration2(int duration) {
            this.duration = duration;
            return this;
        }

        // endregion

        // region Build

        public CustomToast build() {
            return new CustomToast(this);
        }

        // endregion
    }

    // endregion
}
