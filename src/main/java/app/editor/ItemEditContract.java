/*
 * Declares the contract for editing an item. The view shows status, the item, success or error,
 * and has event hooks. The callback is how write status and completion reach the presenter.
 */
package app.editor;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;

public interface ItemEditContract {
    public interface ItemEditView {
        public void showStatus(Status status);
        public void showItem(Item item);
        public void showSuccess(Status status);
        public void showError(Status status);
        public void onCancel();
        public void onSave();
        public void onClear();
        public void onRefresh();
        public void onFocus();
        public void onDelete();
    }

    public interface PresenterCallback {
        public void onStatusChanged(Status status);
        public void onDone();
    }
}
