package com.draradex.localmode.dy_5407_full.presenter.parameters;

import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

/**
 * Screen callbacks on top of DeviceView: list and name display, loading, empty and error states,
 * toasts and dialogs, plus per-item actions (detail, edit, save, reset, toggle).
 */
public interface ParameterView extends DeviceView {
    /**
     * 展示 Item 列表
     */
    void showItemList(List<Item> list);

    /**
     * 展示设备名称
     */
    void showDeviceName(String name);

    void showLoading();

    void hideLoading();

    /**
     * These state callbacks carry no message; text is passed only through showToast, showWarning,
     * showAlert and showNotice.
     */
    void showError();

    void refreshView();

    void onReadSuccess();

    void onReadFailed();

    /**
     * 隐藏所有 Dialog
     */
    void dismissDialog();

    void showEmpty();

    void showToast(String str);

    void showSettings();

    /**
     * 显示警告 dialog
     */
    void showWarning(String tip);

    /**
     * 显示 alert dialog
     */
    void showAlert(String tip);

    /**
     * 显示 Notice 提示 dialog
     */
    void showNotice(String tip);

    /**
     * 展示目录列表
     */
    void showDirectory();

    /**
     * 展示 Item 详情
     */
    void showItemDetail(Item item);

    /**
     * 编辑 Item
     */
    void editItem(Item item);

    /**
     * 保存 Item
     */
    void saveItem(Item item);

    /**
     * 重置 Item
     */
    void resetItem(Item item);

    /**
     * 执行 Item
     */
    void toggleItem(Item item);

}
