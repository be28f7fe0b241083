/*
 * Read-only record of one line id with its ordered list of components.
 */
package electrical

data class LineInfo(val lineId: Long, val cellList: List<ComponentInfo>)
