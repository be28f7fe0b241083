package app.items;

import com.draradex.local.east830c.model.bean.ReportItem;

import callback.ItemOperationCallback;

import java.io.File;
import java.util.List;

/**
 * Interfaces for handling report events and callbacks.
 */
public interface ReportCallbacks {

    /**
     * Callback interface for handling report events.
     */
    interface Callback extends ItemOperationCallback<String> {

        void onStart(String msg);

        void onSuccess(String msg);

        void onFailure(String msg);

        void onReport(List<ReportItem> data);

        /**
         * Called with the report file.
         *
         * @param file The report file.
         */
        void onFileSaved(File file);
    }

    /**
     * Listener interface for report events.
     */
    interface Listener {

        void onStart(String msg);

        void onSuccess(String msg);

        void onFailure(String msg);

        void onReport(List<ReportItem> data);
    }

}
