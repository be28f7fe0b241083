/*
 * Shows a centered loading dialog from a fixed layout, sized in the constructor to four fifths of
 * the screen width and closed by back or by a touch outside it.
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

import com.draradex.sensor.R;

import java.util.HashMap;
import java.util.Map;

public class LoadingDialog2 extends Dialog {

    private View contentView = null;

    public LoadingDialog2(Context context) {
        super(context, R.style.Sensor_DialogStyle);
        initView(context);
    }

    /**
     * The context must be an Activity for this cast; the map holds the display size in pixels
     * under "width" and "height".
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
        // Inflated without a parent, so the root's own layout attributes are not applied and the
        // window width set below governs the size.
        contentView = li.inflate(R.layout.sensor_widget_loading_dialog, null, false);
        setContentView(contentView);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // With integer math, a 720-pixel width gives 720 / 5 * 4 = 576 pixels for the dialog.
            params.width = getScreenSize(mContext).get("width") / 5 * 4;
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
