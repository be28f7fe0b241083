/*
 * Holds two language code strings, for English and Chinese, plus a single shared INSTANCE; the
 * private constructor prevents other instances.
 */
package constants2;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * Language code constants.
 */
public final class LanguageCodes {
    @NotNull
    public static final LanguageCodes INSTANCE = new LanguageCodes();

    @NotNull
    public static final String CODE_ENGLISH = "en";

    @NotNull
    public static final String CODE_CHINESE = "zh";

    private LanguageCodes() {
    }

    /**
     * Source retention: the compiler drops this annotation, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface RetainedSource {
    }
}
