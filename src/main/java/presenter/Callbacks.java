/*
 * Groups the listener contracts used for loading items: one reports progress over a whole list,
 * and the other reports the outcome of a single item request.
 */
package presenter;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;

import java.util.List;

public interface Callbacks {

    interface ListLoadListener {

        void onItemsLoaded(List<Item> items);

        void onItemLoaded(Item item);

        void onFinished();

        void onCancelled();


    }

    interface ItemLoadListener {

        void onItemSuccess(Item item);

        void onItemFailure(Status status);

    }

}
