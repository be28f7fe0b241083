package item.callback;

import androidx.annotation.NonNull;

import base.BaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * 列表数据回调集合。
 * <ul>
 *     <li>{@link ItemListLoadListener} - 列表数据视图</li>
 *     <li>{@link ItemListConsumer} - 项目列表消费者</li>
 * </ul>
 *
 */
public interface ItemListCallbacks {

    /**
     * 列表数据视图接口。
     */
    interface ItemListLoadListener extends BaseView<List<BaseItem>> {
    }

    /**
     * 项目列表消费者接口。
     */
    interface ItemListConsumer {

        /**
         * 项目列表消费回调。
         *
         * @param items 项目列表；不为 null
         */
        void onItems(@NonNull List<BaseItem> items);
    }
}
