/*
 * Chooses reduced motion only when the device animation scale, read through Lottie's Utils, is
 * exactly zero. A null context returns standard motion before the scale is read, and any other
 * scale also gives standard motion.
 */
package ui.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;
import com.airbnb.lottie.utils.Utils;

public class SystemReducedMotion
        implements ReducedMotionProvider {

    @Override
    public ReducedMotionMode getReducedMotionMode(@Nullable Context context) {
        if (context == null) {
            return ReducedMotionMode.STANDARD_MOTION;
        }
        float animationScale = Utils.getAnimationScale(context);
        // The comparison is exact, so a scale of 0.5 still gives standard motion.
        if (animationScale == 0f) {
            return ReducedMotionMode.REDUCED_MOTION;
        }
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
