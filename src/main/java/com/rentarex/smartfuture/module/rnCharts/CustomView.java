/*
 * Builds a blue RelativeLayout with two magenta text labels, one centred at the top and one at the
 * bottom, and reports each tap on it to React Native. Every constructor runs setupViews, and the
 * click listener calls sendTopChangeEvent, which emits a topChange event carrying a fixed message
 * for this view's id.
 */
package com.rentarex.smartfuture.module.rnCharts;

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

    private static final String TAG = "CustomView";
    private Context context;

    public CustomView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        TextView topView = new TextView(context);
        topView.setTextColor(0xFFFF00FF);
        topView.setText("!!!!!!! TOP_CENTER !!!!!!!");
        this.addView(topView);

        // The cast works only after addView, which gives the child default RelativeLayout params
        // (wrap content); before that, getLayoutParams on a newly created TextView returns null.
        LayoutParams lp1 = (LayoutParams)topView.getLayoutParams();
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topView.setLayoutParams(lp1);

        TextView lastView = new TextView(context);
        lastView.setTextColor(0xFFFF00FF);
        lastView.setText("######## BOTTOM_CENTER ########");
        this.addView(lastView);

        LayoutParams lp2 = (LayoutParams)lastView.getLayoutParams();
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lastView.setLayoutParams(lp2);

        // Set blue background color
        this.setBackgroundColor(0xFF0000FF);

        // Registering itself as listener makes the whole layout clickable, so a tap that no child
        // consumes reaches onClick.
        this.setOnClickListener(this);
    }

    public void sendTopChangeEvent() {
        WritableMap payload = Arguments.createMap();
        payload.putString("message", "MyMessage");
        // The view must have been created with a ReactContext, or this cast throws
        // ClassCastException. The event is addressed to the view's React tag from getId() under
        // the name topChange.
        ReactContext reactContext = (ReactContext)getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topChange", payload);
    }

    @Override
    public void onClick(View view) {
        sendTopChangeEvent();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context);
    }
}
