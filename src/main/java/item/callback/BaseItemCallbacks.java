package item.callback;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

/**
 * 列表项基础回调集合。
 * <ul>
 *     <li>{@link ItemCompletionCallback} - 项目加载完成回调</li>
 * </ul>
 *
 */
public interface BaseItemCallbacks {

    /**
     * 项目加载完成回调接口。
     */
    interface ItemCompletionCallback {

        /**
         * 单个项目回调。
         *
         * @param item 项目
         */
        void onItem(BaseItem item);

        /**
         * 加载完成回调。
         */
        void complete();
    }
}
