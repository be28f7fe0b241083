package electrical

import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag

/**
 * Electrical panel properties.
 */
interface StationElement : Placeable {
    var deviceId: Long?

    var unit: String?

    var color: Int

    /**
     * Ids are boxed Long values and may be null, so check them before unboxing.
     */
    var ownerId: Long?

    var groupId: Long?

    var stationId: Long?

    var code: String?

    var label: String?

    var identifier: String?

    var name: String?

    var title: String?

    /**
     * Set by setRemark; getDescription and setDescription are a separate property.
     */
    var remark: String?

    var status: Int

    /**
     * The placeholder and bind flags must never be null, unlike the other reference properties
     * here.
     */
    var placeholderFlag: PlaceholderFlag

    var bindFlag: BindFlag

    var value: String?

    var description: String?

    /**
     * The sequence value; null is allowed.
     */
    var sortOrder: Int?
}
