/*
 * Builds a blue RelativeLayout holding two magenta labels, one pinned top-centre and one
 * bottom-centre, and sends a "topChange" event carrying a fixed message to JavaScript each time
 * the view is clicked.
 */
package com.draradex.rrgf.module.rnCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class CustomView extends RelativeLayout implements View.OnClickListener {
    private static final String tag = "CustomView";

    private Context context;


    public CustomView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * All four constructors call this, so the labels, background and click listener exist however
     * the view is inflated.
     */
    private void initViews(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFF00FF);
        textView.setText("!!!!!!! TOP_CENTER !!!!!!!");
        addView(textView);

        //Setting layout rule here
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The cast above works only because addView has already given the child
        // RelativeLayout.LayoutParams. Before addView, getLayoutParams would return null.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);

        TextView textView2 = new TextView(context);
        textView2.setTextColor(0xFFFF00FF);
        textView2.setText("######## BOTTOM_CENTER ########");
        addView(textView2);

        LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView2.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView2.setLayoutParams(layoutParams2);

        //Setting the parent layout
        CustomView.this.setBackgroundColor(0xFF0000FF);
        // The view is its own listener, so a click anywhere on it sends the event.
        setOnClickListener(this);
    }

    public void sendTopChangeEvent() {
        WritableMap event = Arguments.createMap();
        event.putString("message", "MyMessage");
        // This cast requires the view to have been created with a ReactContext. Any other context
        // throws ClassCastException on click.
        ReactContext reactContext = (ReactContext)CustomView.this.getContext();
        // The view id serves as the target tag, so JavaScript receives the event on the matching
        // component.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(CustomView.this.getId(), "topChange", event);
    }


    @Override
    public void onClick(View v) {
        this.sendTopChangeEvent();
    }
}
