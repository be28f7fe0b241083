/*
 * Callbacks WritePresenter uses to drive the screen: show the input, option or date dialog for a
 * write, report a failed Status for each, refresh a changed item and close the dialog.
 */
package com.draradex.sdrlocalmode.presenter.write;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.sdrlocalmode.presenter.base.ResultCallback;

public interface WriteView extends ResultCallback
{
    void dismissDialog();

    void showOptionDialog();

    void showDatePicker();

    void updateItem(int index, ChildItem item);

    void onInputSaved();

    void showInputDialog();

    void showDateStatus(Status status);

    void showOptionStatus(Status status);

    void showInputStatus(Status status);
    void notifyOptionChanged();
}
