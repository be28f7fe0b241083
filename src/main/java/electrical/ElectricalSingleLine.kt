/*
 * Ties one line id to an optional leader and a mutable, nullable component list.
 */
package electrical

data class ElectricalSingleLine(
    val lineId: Long,
    var leader: StationElement?,
    var children: ArrayList<ComponentInfo>?
)
