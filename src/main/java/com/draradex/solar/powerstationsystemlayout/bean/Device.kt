/*
 * Mutable device contract on top of BaseAreaInfo: identity, owning panel, colour, type, reading,
 * serial, cell link and binding flags.
 */
package com.draradex.solar.powerstationsystemlayout.bean

interface Device : BaseAreaInfo {
    var deviceId: Long?
    var belongToPanelId: Long?
    var bgColor: Int
    var deviceName: String?
    var deviceType: Int?
    var deviceTypeKey: String?
    var deviceTypeTitle: String?
    var unit: String?
    var value: String?
    var deviceSn: String?
    var cellId: Long?
    var cellTarget: String?

    var bindFlag: BindFlag
    var placeholderFlag: PlaceholderFlag
}
