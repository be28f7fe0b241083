/*
 * Shows a progress dialog with a custom layout and an optional message line.
 */
package com.draradex.localmode.invt.view.widget;

import app.util.StringUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.localmode.invt.AppResources;

public class LoadingDialog2 extends ProgressDialog {

    private String message;
    private TextView messageView;

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void setLoadingMessage (String message) {
        // Only stored; the text reaches the view on the next show().
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.invt_widget_loading);

        messageView  = findViewById(AppResources.id.tvMessage);
    }

    @Override
    public void show() {
        // super.show() comes first because the first show triggers onCreate, which is where
        // messageView is looked up; before that the field is null.
        super.show();

        // A null or empty message hides the line entirely.
        if (StringUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);

        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }
}
