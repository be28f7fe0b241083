/*
 * Sealed set of editing actions; each subclass passes one fixed name string to the base class.
 */
package electrical

sealed class Action(val name: String) {
    /**
     * 拖动
     */
    class DragAction: Action("ACTION_DRAG")

    /**
     * 线 添加
     */
    class LineAddAction: Action("ACTION_LINE_ADD")

    /**
     * 线 删除
     */
    class LineDeleteAction: Action("ACTION_LINE_DELETE")

    /**
     * 线格添加
     */
    class LineCellAddAction: Action("ACTION_LINE_CELL_ADD")
}
