/*
 * A LinearLayout that inflates a label layout into itself and keeps references to the layout's
 * text and icon views.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary.AppResources;

/**
 * 标签
 */
public final class LabelLayout extends LinearLayout {
    private ImageView labelIcon;
    private TextView labelText;

    private View rootView;
    private Context context;

    public LabelLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because attachToRoot is true, the inflated views become children of this layout and
        // inflate returns this layout. That is why the findViewById calls on this view then find
        // them.
        rootView = LayoutInflater.from(context).inflate(
                AppResources.layout.localmode_layout_label, this, true);
        labelText = findViewById(AppResources.id.tvLabel);
        labelIcon = findViewById(AppResources.id.ivLabel);
    }

    public void setLabel(String label) {

    }
}
