/*
 * Chooses whether Lottie animations run in standard or reduced motion, given a context that may be
 * null.
 */
package ui.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public interface ReducedMotionProvider {

    ReducedMotionMode getReducedMotionMode(@Nullable Context context);
}
