/*
 * Loads a list of items one at a time. start marks every item as loading and requests the first
 * one through ItemRequester, which reports back to this object as its ItemLoadListener. Each
 * success or failure clears the current item's loading flag, passes the item to the list listener,
 * and requests the next item. After the reply for the last index, it signals that loading has
 * finished. index and lastIndex act as the shared cursor, and the reply callbacks rely on start
 * having set items.
 */
package presenter;

import app.util.StringUtils;

import android.content.Context;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.model.ItemRequester;

import java.util.List;

public class ItemLoader implements Callbacks.ItemLoadListener {
    private ItemRequester requester;
    private List<Item> items;
    private Callbacks.ListLoadListener listener;
    private String deviceSn;
    private int index;
    private int lastIndex;

    public ItemLoader(Context context, String deviceSn) {
        this.deviceSn = deviceSn;
        requester = new ItemRequester(context, this);
    }

    private void sendCurrent() {
        requester.loadItem(deviceSn, items.get(index));
    }

    private void advance() {
        // lastIndex is the list size minus one, so a one-item list finishes after its first reply.
        if (index == lastIndex) {
            listener.onFinished();
            return;
        }
        index++;
        sendCurrent();
    }

    private void finishCurrent() {
        Item item = items.get(index);
        item.setLoading(false);
        listener.onItemLoaded(item);
    }

    @Override
    public void onItemSuccess(Item item) {
        // With no listener set, a reply neither marks the item done nor requests the next one, so
        // clearing the listener halts the sequence.
        if (listener != null) {
            finishCurrent();
            advance();
        }
    }

    @Override
    public void onItemFailure(Status status) {
        if (listener != null) {
            finishCurrent();
            advance();
        }
    }

    public void setListener(Callbacks.ListLoadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void start(List<Item> items) {
        if (StringUtils.isEmpty(items)) {
            return;
        }
        // set all items loading
        for (Item item : items) {
            item.setLoading(true);
            item.setChanged(false);
        }
        this.items = items;
        index = 0;
        lastIndex = items.size() - 1;
        // notify the listener that loading starts
        if (listener != null) {
            listener.onItemsLoaded(items);
            listener.onCancelled();
        }
        sendCurrent();
    }


}
