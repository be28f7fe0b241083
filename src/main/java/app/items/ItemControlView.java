/*
 * Declares item-editing contracts. Listener receives task start, end and cancel, errors,
 * enabled-state changes, requests, dismissals and loading flags for input and option editing, date
 * requests, and item updates. Callback reports a failure message or the resulting item.
 */
package app.items;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

public interface ItemControlView {

    interface Listener {

        void onTaskStart();

        void onTaskEnd();

        void onTaskCancel();

        void onError(String errorMessage);

        void onEnabledChanged(boolean enabled);

        void onInputRequested(BaseItem item);

        void onInputDismissed();

        void onInputLoading(boolean loading);

        void onOptionRequested(BaseItem item);

        void onOptionDismissed();

        void onOptionLoading(boolean loading);

        void onDateRequested(BaseItem item);

        void onItemUpdated(BaseItem item);
    }

    interface Callback {

        void onFailure(String msg);

        void onSuccess(BaseItem baseItem);
    }
}
