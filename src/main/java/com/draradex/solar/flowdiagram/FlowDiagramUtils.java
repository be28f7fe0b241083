/*
 * Declares an empty final class with no members.
 */
package com.draradex.solar.flowdiagram;

public final class FlowDiagramUtils {
}
