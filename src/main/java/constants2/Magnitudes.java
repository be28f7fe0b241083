/*
 * Named integer constants for plus and minus 8, 16, 32 and 64, and for 2, 3 and 0, reached
 * statically or through the single INSTANCE.
 */
package constants2;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * Magnitude values.
 */
public final class Magnitudes {
    @NotNull
    public static final Magnitudes INSTANCE = new Magnitudes();

    /**
     * These are static final fields with literal values, so uses are inlined as compile-time
     * constants; changing one requires recompiling the code that reads it.
     */
    public static final int NEG_EIGHT = -8;
    public static final int EIGHT = 8;
    public static final int NEG_SIXTEEN = -16;
    public static final int SIXTEEN = 16;
    public static final int NEG_THIRTY_TWO = -32;
    public static final int THIRTY_TWO = 32;
    public static final int NEG_SIXTY_FOUR = -64;
    public static final int SIXTY_FOUR = 64;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int ZERO = 0;

    /**
     * Source-only retention, so the annotation leaves no mark in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface RetainedSource {
    }

    private Magnitudes() {
    }
}
