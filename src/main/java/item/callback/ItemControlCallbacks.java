package item.callback;

import base.BaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

/**
 * 项目控制回调集合。
 * <ul>
 *     <li>{@link ItemControlListener} - 项目控制监听器</li>
 *     <li>{@link ItemActionCallback} - 项目操作回调</li>
 * </ul>
 *
 */
public interface ItemControlCallbacks {

    /**
     * 项目控制监听器接口。
     */
    interface ItemControlListener extends BaseView<BaseItem> {

        /**
         * 设置项目可编辑状态。
         *
         * @param isEditable 是否可编辑
         */
        void setEditable(boolean isEditable);

        /**
         * 设置项目可见性。
         *
         * @param isVisible 是否可见
         */
        void setVisible(boolean isVisible);

        /**
         * 清除选择。
         */
        void clearSelection();

        /**
         * 设置项目选择状态。
         *
         * @param isChecked 是否选中
         */
        void setChecked(boolean isChecked);

        /**
         * 重置项目。
         */
        void reset();

        /**
         * 刷新项目。
         */
        void refresh();

        /**
         * 添加项目。
         *
         * @param item 要添加的项目
         */
        void addItem(BaseItem item);

        /**
         * 移除项目。
         *
         * @param item 要移除的项目
         */
        void removeItem(BaseItem item);

        /**
         * 更新项目。
         *
         * @param item 要更新的项目
         */
        void updateItem(BaseItem item);
    }

    /**
     * 项目操作回调接口。
     */
    interface ItemActionCallback {

        /**
         * 消息回调。
         *
         * @param message 消息内容
         */
        void onMessage(String message);

        /**
         * 项目点击回调。
         *
         * @param item 被点击的项目
         */
        void onItemClicked(BaseItem item);
    }
}
