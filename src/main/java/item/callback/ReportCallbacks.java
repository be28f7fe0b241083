package item.callback;

import com.draradex.local.east_8306.model.bean.ReportItem;

import java.io.File;
import java.util.List;

/**
 * 报告数据回调集合。
 * <ul>
 *     <li>{@link ReportStepCallback} - 报告步骤回调</li>
 *     <li>{@link ReportFileCallback} - 报告文件回调</li>
 * </ul>
 *
 */
public interface ReportCallbacks {

    /**
     * 报告步骤回调接口。
     */
    interface ReportStepCallback {

        /**
         * 序列号回调。
         *
         * @param sn 序列号
         */
        void onSerialNumber(String sn);

        /**
         * 版本回调。
         *
         * @param version 版本
         */
        void onVersion(String version);

        /**
         * 测试时间回调。
         *
         * @param date 时间
         */
        void onDate(String date);

        /**
         * 报告项回调。
         *
         * @param items 报告项列表
         */
        void onReportItems(List<ReportItem> items);
    }

    /**
     * 报告文件回调接口。
     */
    interface ReportFileCallback {

        void onLoadStarted();

        void onLoadFinished();

        void showMessage(String message);

        void onWarning(String alarm);

        void showSn(String sn);

        void showVersion(String version);

        void showDate(String date);

        /**
         * 报告项回调。
         *
         * @param items 报告项列表
         */
        void onReportItems(List<ReportItem> items);

        /**
         * 文件保存回调。
         *
         * @param file 文件对象
         */
        void onFileSaved(File file);

    }
}
