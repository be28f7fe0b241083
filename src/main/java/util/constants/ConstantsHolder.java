/*
 * Holds no members, and its private constructor stops any instance from being created.
 */
package util.constants;

public final class ConstantsHolder {
    private ConstantsHolder(){}
}
