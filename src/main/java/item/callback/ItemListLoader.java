package item.callback;

import androidx.annotation.NonNull;

import base.BaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * 项目列表加载器集合。
 * <ul>
 *     <li>{@link ItemListLoadedListener} - 项目列表视图</li>
 *     <li>{@link ItemListResultCallback} - 项目列表加载结果回调</li>
 * </ul>
 *
 */
public interface ItemListLoader {

    /**
     * 项目列表视图接口。
     */
    interface ItemListLoadedListener extends BaseView<List<BaseItem>> {
    }

    /**
     * 项目列表加载结果回调。
     */
    interface ItemListResultCallback {

        /**
         * 项目列表加载完成时回调。
         *
         * @param items 项目列表；不为 null
         */
        void onItemsLoaded(@NonNull List<BaseItem> items);
    }
}
