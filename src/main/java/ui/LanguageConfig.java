/*
 * Language codes "en" and "zh" as string constants, with a source-only annotation for marking
 * language-code values.
 */
package ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageConfig {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageCode {
    }

    public static final String english = "en";
    public static final String chinese = "zh";
}
