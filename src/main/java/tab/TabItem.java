package tab;

import androidx.annotation.DrawableRes;

/**
 * 标签栏
 */
public interface TabItem {
    /**
     * 已经选中的时候的icon
     * @return
     */
    @DrawableRes
    int getTabSelectedIcon();

    /**
     * 未选中的时候的icon
     * @return
     */
    @DrawableRes
    int getTabUnselectedIcon();

    /**
     * 标签栏标题
     * @return
     */
    String getTabTitle();
}
