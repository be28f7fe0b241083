/*
 * View contract that a presenter drives to show a list of items and a list of item sub-groups, on
 * top of the inherited view callbacks.
 */
package app.item.view;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

import java.util.List;

public interface ItemView extends PresenterCallbacks.ViewCallback{

    //显示数据项
    void showItems(List<Item> items);
    //显示子系列种类项
    void showSubItems(List<ItemGroup> subTypes);
}
