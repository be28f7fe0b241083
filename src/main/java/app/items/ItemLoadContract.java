/*
 * Listener contract taking single items through onItem plus a separate complete signal.
 */
package app.items;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

public interface ItemLoadContract {

    interface Listener {

        void onItem(BaseItem baseItem);

        void complete();

    }
}
