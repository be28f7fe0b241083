/*
 * Two identical regular-expression character classes, each matching one whitespace character or
 * one listed punctuation mark such as '-' or '.'.
 */
package app.config3;

public class FilterPatterns {

    public static final String NAME_FILTER_PATTERN =
            "[\\s!@#\\$%&\\*\\(\\)_\\+\\-=\\[\\]\\{\\}\\|;:'\",\\./\\<\\>\\?]";

    public static final String PASSWORD_FILTER_PATTERN =
            "[\\s!@#\\$%&\\*\\(\\)_\\+\\-=\\[\\]\\{\\}\\|;:'\",\\./\\<\\>\\?]";
}
