package item.callback;

import base.BaseView;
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
         * 报告开始回调。
         *
         * @param message 开始信息
         */
        void onStart(String message);

        /**
         * 错误回调。
         *
         * @param message 错误信息
         */
        void onError(String message);

        /**
         * 进度更新回调。
         *
         * @param message 进度信息
         */
        void onProgress(String message);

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
    interface ReportFileCallback extends BaseView<String> {

        /**
         * 成功回调。
         *
         * @param message 成功消息
         */
        void onSuccess(String message);

        /**
         * 失败回调。
         *
         * @param message 错误消息
         */
        void onFailure(String message);

        /**
         * 取消回调。
         *
         * @param reason 取消原因
         */
        void onCancel(String reason);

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
