/*
 * Builds a Toast that shows a message in an inflated custom layout instead of the default one.
 * Builder collects the context, message and duration, and build() calls the private constructor,
 * which inflates the layout and then writes the message into it. The stored duration is applied in
 * show(), just before the toast is displayed.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmodelibrary.AppResources;

/**
 * 自定义Toast
 */
public class CustomToast extends Toast {

    /**
     * Values 0 and 1 are the same as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be
     * passed straight to setDuration.
     */
    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;

    private Context context;
    private String message;
    private int duration;

    private View view;

    private CustomToast(Builder builder) {
        super(builder.context);
        context = builder.context;
        message = builder.message;
        duration = builder.duration;

        // initView must come first because setMessageText looks up the text view inside the view
        // it assigns.
        initView();
        setMessageText();
    }

    private void setMessageText() {
        TextView textView = view.findViewById(AppResources.id.tvMessage);
        textView.setText(message);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(AppResources.layout.localmode_widget_toast, null);

        setView(view);
    }

    @Override
    public void show() {
        // Reapplies the builder's duration each time, overriding any setDuration call made on the
        // toast after it was built.
        setDuration(duration);
        super.show();
    }

    public static class Builder {
        private Context context;

        private String message;
        /**
         * Stays short unless setDuration3 is called.
         */
        private int duration = DURATION_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDuration3(int duration) {
            this.duration = duration;
            return this;
        }

        public CustomToast build() {
            return new CustomToast(this);
        }
    }
}
