/*
 * Holds the language codes "zh" and "en" as constants, with a marker annotation kept only in
 * source.
 */
package app.locale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocaleCodes {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {

    }

    public static final String chineseCode = "zh";
    public static final String englishCode = "en";
}
