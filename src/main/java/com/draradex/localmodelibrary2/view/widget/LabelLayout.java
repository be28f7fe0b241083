/*
 * A LinearLayout that fills itself from the library's label layout and keeps references to its
 * text and icon views.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;

public final class LabelLayout extends LinearLayout{
    private Context context;
    private View rootView;
    private TextView labelText;
    private ImageView labelIcon;

    public LabelLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout's views to this LinearLayout and returns
        // this same layout, so rootView is this object.
        rootView = inflater.inflate(AppResources.layout.localmode2_layout_label, this, true);
        labelText = rootView.findViewById(AppResources.id.tvLabel);
        labelIcon = rootView.findViewById(AppResources.id.ivLabel);
    }

    public void setLabel(String label) {
    }

}
