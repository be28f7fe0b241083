/*
 * Sealed set of editing actions, each with a fixed name string.
 */
package com.draradex.solar.powerstationsystemlayout.bean

sealed class Action(val actionName: String) {

    class ActionDrag : Action("ACTION_DRAG")

    class ActionLineAdd : Action("ACTION_LINE_ADD")

    class ActionLineDelete : Action("ACTION_LINE_DELETE")

    class ActionLineCellAdd : Action("ACTION_LINE_CELL_ADD")
}
