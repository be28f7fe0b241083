package app.items;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import callback.ItemOperationCallback;

public interface ItemControlView {

    interface Listener {

        void onMessage(String msg);

        void onItem(BaseItem baseItem);

    }

    interface Callback extends ItemOperationCallback<BaseItem> {

        void onPowerChanged(boolean powerOn);

        void onLockChanged(boolean locked);

        void onReset();

        void onSelectedChanged(boolean selected);

        void onRefresh();

        void onClose();

        void onItemLoaded(BaseItem baseItem);

        void onItemRead(BaseItem baseItem);

        void onItemWritten(BaseItem baseItem);

    }
}
