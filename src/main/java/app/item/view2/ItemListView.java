/*
 * View contract for the item screen. A presenter pushes either the items of one group or the list
 * of groups, and the contract extends the shared presenter view callbacks.
 */
package app.item.view2;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

import java.util.List;

public interface ItemListView extends PresenterCallbacks.ViewCallback {
    /**
     * 显示指定ItemGroup的Item列表
     *
     * @param data Item列表
     */
    void showItems(List<Item> data);

    /**
     * 显示ItemGroup列表
     *
     * @param data ItemGroup列表
     */
    void showItemGroups(List<ItemGroup> data);

}
