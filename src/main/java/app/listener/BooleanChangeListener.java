package app.listener;

/**
 * 接收布尔值的回调接口。
 */
public interface BooleanChangeListener {
    /**
     * 回调布尔值。
     *
     * @param value 布尔值。
     */
    void onValueChanged(boolean value);
}
