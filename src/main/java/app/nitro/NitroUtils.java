/*
 * Has no members. The private constructor blocks instantiation.
 */
package app.nitro;

public final class NitroUtils {
  private NitroUtils() {}
}
