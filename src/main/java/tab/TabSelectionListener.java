package tab;

/**
 * Callbacks receive the position of the tab that gained or lost selection.
 */
public interface TabSelectionListener {
    /**
     * 选中
     *
     * @param index
     */
    void onTabSelected(int index);

    /**
     * 失去焦点
     *
     * @param index
     */
    void onTabUnselected(int index);
}
