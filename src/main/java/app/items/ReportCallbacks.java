package app.items;

import com.draradex.local.east830c.model.bean.ReportItem;

import java.io.File;
import java.util.List;

/**
 * Interfaces for handling report events and callbacks.
 */
public interface ReportCallbacks {

    /**
     * Callback interface for handling report events.
     */
    interface Callback {

        void setVersion(String version);

        void setDate(String date);

        void setSn(String sn);

        void setReports(List<ReportItem> list);

        void showToast(String msg);

        void hideLoading();

        void showLoading();

        void showMessage(String msg);

        /**
         * Called with the report file.
         *
         * @param file The report file.
         */
        void onPdfGenerated(File file);
    }

    /**
     * Listener interface for report events.
     */
    interface Listener {

        void onReportItems(List<ReportItem> items);

        void onSerialNumber(String sn);

        void onDeviceType(String type);

        void onDateTime(String dateTime);
    }
}
