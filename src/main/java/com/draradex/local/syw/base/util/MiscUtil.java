/*
 * Declares an empty public utility class that has no fields or methods.
 */
package com.draradex.local.syw.base.util;

public class MiscUtil {
}
