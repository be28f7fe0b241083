// From the npm package react-native-cardview 2.0.5 (MIT licence), android/src/main/java; unchanged.
package com.kishanjvaghela.cardview;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;

import com.facebook.react.uimanager.PixelUtil;

/**
 * Created by kishan on 26/4/17.
 */

public class RNCardView extends CardView {

    public RNCardView(Context context) {
        super(context);
    }

    public RNCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RNCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRnCornerRadius(float cornerRadius) {
        setRadius(cornerRadius);
    }

    public void setRnElevation(float elevation) {
        setCardElevation(PixelUtil.toPixelFromDIP(elevation));
    }

    public void setRnMaxElevation(float elevation) {
        setMaxCardElevation(PixelUtil.toPixelFromDIP(elevation));
    }

    public void setRnBackgroundColor(int color) {
        setCardBackgroundColor(color);
    }
}
