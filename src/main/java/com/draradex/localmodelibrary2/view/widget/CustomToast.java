/*
 * Builds a toast whose view is inflated from the library's own layout, with its text and duration
 * collected by the nested Builder and applied when build() runs the private constructor.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmodelibrary2.AppResources;

public class CustomToast extends Toast {
    /**
     * 0 and 1 are the same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which setDuration
     * expects.
     */
    public static final int SHORT_DURATION = 0;
    public static final int LONG_DURATION = 1;

    private Context context;
    private View view;
    private String message;
    private int duration;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(AppResources.layout.localmode2_widget_toast, null);

        setView(view);
    }

    private void initMessage() {
        TextView messageView = view.findViewById(AppResources.id.tvMessage);
        messageView.setText(message);

    }

    @Override
    public void show() {
        // Re-applies the stored duration right before showing, so the value chosen on the Builder
        // is the one used.
        setDuration(duration);
        super.show();
    }

    private CustomToast(Builder builder) {
        super(builder.context);

        context = builder.context;
        message = builder.message;
        duration = builder.duration;

        // initView must run first because initMessage looks up the message view inside the
        // inflated view.
        initView();
        initMessage();
    }

    public static class Builder {
        private Context context;
        private String message;
        private int duration = SHORT_DURATION;

        public Builder(Context context) {
            this.context = context;
        }
        public CustomToast build() {
            return new CustomToast(this);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
