/*
 * A ProgressDialog that uses its own layout and holds a message until show(). show() hides the
 * message view when the message is empty and otherwise displays it.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.localmodelibrary.AppResources;

import util.ValidationUtils;

public class LoadingDialog2 extends ProgressDialog {
    private TextView messageText;

    private String message;

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setLoadingMessage(String message) {
        // Only stores the text; it takes effect on the next show().
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.localmode_widget_loading);

        // messageText exists only after onCreate, which runs during the first show().
        messageText = findViewById(AppResources.id.tvMessage);
    }

    @Override
    public void show() {
        // super.show() must run first, because it triggers onCreate. Before that, messageText is
        // still null.
        super.show();

        if (ValidationUtils.isEmptyString(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

}
