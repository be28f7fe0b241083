/*
 * Canvas event callbacks whose methods all default to empty bodies, so implementers override only
 * what they need.
 */
package ui.canvas

import electrical.Action
import electrical.PanelProperties
import electrical.StationElement

interface ComponentListener {

    fun onComponentUpdated(panelInfo: PanelProperties?, deviceInfo: StationElement?) {}

    fun onReset() {}

    fun onSelected(panelId: Long?) {}

    fun onAction(action: Action) {}
}
