/*
 * Always returns standard motion and ignores the context, which may be null, so animations are
 * never reduced.
 */
package ui.motion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public class StandardReducedMotion
        implements ReducedMotionProvider {

    @Override
    public ReducedMotionMode getReducedMotionMode(Context context) {
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
