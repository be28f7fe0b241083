/*
 * Holds no members; the private constructor prevents any instance.
 */
package constants;

public final class Constants {
    private Constants() {}
}
