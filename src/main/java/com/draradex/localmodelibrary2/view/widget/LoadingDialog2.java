/*
 * A progress dialog with the library's own layout, whose message line is shown only when a
 * non-empty message was set.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

public class LoadingDialog2 extends ProgressDialog {
    private String message;
    private TextView messageView;

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void setLoadingMessage(String message) {
        // Only stored here; it reaches the screen at the next show().
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.localmode2_widget_loading);
        messageView = findViewById(AppResources.id.tvMessage);
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it triggers onCreate, which sets
        // messageView; before that the field is null.
        super.show();

        if (CollectionUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }
}
