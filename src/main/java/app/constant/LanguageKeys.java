/*
 * Exposes the strings "language" and "language_default" as static fields named as keys.
 */
package app.constant;

public class LanguageKeys {

	public static String languageKey = "language";

	public static String languageDefaultKey = "language_default";
}
