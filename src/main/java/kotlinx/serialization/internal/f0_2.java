/*
 * Holds a single private int constant, 10, and no other members.
 */
package kotlinx.serialization.internal;

public final class f0_2 {
    private static final int a = 10;
}
