/*
 * Declares directory-loading contracts: Listener receives start, end, the loaded list or an error
 * message, while Callback only receives the list, which both mark @NonNull.
 */
package app.items;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.List;

public interface DirectoryQueryView {

    interface Listener {

        void onStart();

        void onEnd();

        void onDirectoriesLoaded(@NonNull List<BaseItem> directories);

        void onError(String errorMessage);
    }

    interface Callback {

        void onLoaded(@NonNull List<BaseItem> directories);

    }
}
