package electrical

import com.draradex.solar.powerstationsystemlayout.bean.PanelType

/**
 * The ratio is boxed and may be null. The panel type must never be null.
 */
interface PanelProperties : Placeable {
    var panelId: Long

    /**
     * The id has no setter here.
     */
    val id: Long get() = panelId

    var panelName: String?

    var power: Float

    var width: Float

    var height: Float

    var ratio: Float?

    /**
     * The vertical offset a drag adds (width holds the horizontal one).
     */
    var offsetY: Float

    val panelType: PanelType
}
