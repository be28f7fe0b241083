/*
 * Shows a centered two-button confirmation dialog built from one fixed layout and sized to four
 * fifths of the screen width. The constructor inflates the layout and binds the title, message and
 * button views once. Callers then fill in text and listeners through the setters before showing
 * it. Both buttons report clicks to onClick, which dismisses the dialog and then forwards the
 * click to the listener for the pressed button.
 */
package com.draradex.sensor.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draradex.sensor.R;
import com.draradex.sensor.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private View contentView = null;

    private TextView titleView;

    private TextView messageView;

    private TextView negativeView;

    private TextView positiveView;

    private View.OnClickListener positiveListener, negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Sensor_DialogStyle);
        initView(context);
    }

    /**
     * Casts the context to Activity, so the dialog must be built from an Activity; the map holds
     * the display size in pixels under "width" and "height".
     */
    private Map<String, Integer> getScreenSize(Context mContext) {
        Window window = ((Activity) mContext).getWindow();
        if (null == window) {
            return null;
        }
        Map<String, Integer> map = new HashMap<String, Integer>();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        map.put("width", width);
        map.put("height", height);
        return map;
    }

    private void initView(Context mContext) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == li) {
            return;
        }
        contentView = li.inflate(R.layout.sensor_widget_dialog, null, false);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        messageView = (TextView) contentView.findViewById(R.id.tvMessage);
        negativeView = (TextView) contentView.findViewById(R.id.tvNegative);
        // Both buttons share this dialog as their listener; onClick tells them apart by view id.
        negativeView.setOnClickListener(this);
        positiveView = (TextView) contentView.findViewById(R.id.tvPositive);
        positiveView.setOnClickListener(this);
        setContentView(contentView);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Integer division runs before the multiply: a 1080-pixel width gives 1080 / 5 * 4 =
            // 864, and 1081 also gives 864 because the remainder is dropped.
            params.width = getScreenSize(mContext).get("width") / 5 * 4;
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * A name that StringUtils.isEmpty rejects keeps the layout's text, but the listener is always
     * replaced, so null clears an earlier one.
     */
    public void setNegativeButton(String name, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(name)) {
            negativeView.setText(name);
        }
        this.negativeListener = listener;
    }

    public void setPositiveButton(String name, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(name)) {
            positiveView.setText(name);
        }
        this.positiveListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (v.getId() == R.id.tvPositive) {
            if (null != positiveListener) {
                positiveListener.onClick(contentView);
                return;
            }
        }
        if (v.getId() == R.id.tvNegative) {
            if (null != negativeListener) {
                negativeListener.onClick(contentView);
            }
        }
    }
}
