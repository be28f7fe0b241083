/*
 * Applies presenter callbacks to one ParamsItemListFragment, reaching its package-private adapter,
 * dialog fields and binding directly. Loaded items go into the adapter and are passed back to the
 * presenter through submitItems, and loading changes switch pull-to-refresh and row clicks
 * together. The three toggle methods open a choice dialog, time picker or input dialog for an
 * item. Each turns the user's choice into a hex string through the item and passes it to
 * presenter.sendWrite, and a reported write success shows a toast and reloads the catalog.
 */
package com.draradex.localmode.deye_5406_ble.view.params;

import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.widget.InputDialog;
import com.draradex.localmode.deye_5406_ble.widget.OptionDialog2;

import java.util.Calendar;
import java.util.List;

import contract.ItemContract;

class ItemEventListener implements ItemContract.PresenterListener {
    final ParamsItemListFragment owner;

    ItemEventListener(ParamsItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(List<BaseItemEntity> items) {
        // The new list replaces the old one, and submitItems then hands the catalog and the
        // adapter's current items to the presenter's writeCatalog.
        owner.itemAdapter.setItems(items);
        owner.submitItems();
    }

    @Override
    public void onCatalogsLoaded(List<CatalogEntity> catalogs) {

    }

    @Override
    public void onLoadingChanged(boolean enabled) {
        // Pull-to-refresh and item clicks follow the same flag, so while it is false the user can
        // neither refresh nor open an item dialog.
        owner.getBinding().refreshLayout.setEnabled(enabled);
        owner.itemAdapter.setEnabled(enabled);
    }

    @Override
    public void onItemsRefreshed(List<BaseItemEntity> items) {
        owner.itemAdapter.setItems(items);
        // Rows stay disabled after a refresh until a later onLoadingChanged(true) turns them back
        // on.
        owner.itemAdapter.setEnabled(false);
    }

    @Override
    public void onCallbackEnabled(boolean enabled) {
        // Goes to the write model passed in through setCallback. Only pages built by
        // ParamsFragment have one; otherwise the call is skipped.
        if (owner.callback != null) {
            owner.callback.setInputEnabled(enabled);
        }
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWriteSuccess() {
        Toast.makeText(owner.getContext(), AppResources.string.local_deye_5406_write_success, Toast.LENGTH_SHORT).show();
        // Reloads the catalog so the list shows the values after the write.
        owner.requestItems();
    }

    @Override
    public void onEmptyStateChanged(boolean visible) {
        owner.getBinding().emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The empty view and the list are shown one at a time, never both.
        owner.getBinding().itemList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemChanged(BaseItemEntity item) {
        // item.getIndex() is used as the adapter position and the item as the payload, so only
        // that one row is rebound.
        owner.itemAdapter.notifyItemChanged(item.getIndex(), item);
    }

    @Override
    public void setFooterVisible(boolean visible, BaseItemEntity item) {
        owner.getBinding().emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleSingleChoiceDialog(boolean visible, BaseItemEntity item) {
        if (visible) {
            // A new dialog is built on each call, and the field keeps the latest one so the hide
            // branch can dismiss it.
            owner.singleChoiceDialog = new OptionDialog2(owner.getContext(), item);
            owner.singleChoiceDialog.setOnConfirmListener(name -> {
                String value = item.getHexFromSingleChoiceValue(name);
                owner.presenter.sendWrite(item, value);
            });
            owner.singleChoiceDialog.show();
            // After the dialog is shown, the option at the item's current key index is marked as
            // selected.
            owner.singleChoiceDialog.selectOption(item.getSingleChoiceKeyIndex());
        } else {
            if (owner.singleChoiceDialog != null) {
                owner.singleChoiceDialog.dismiss();
            }
        }
    }

    @Override
    public void toggleTimePicker(boolean visible, BaseItemEntity item) {
        if (visible) {
            TimePickerView.Builder builder = new TimePickerView.Builder(
                    owner.getContext(),
                    (date, view) -> {
                        String hex = item.getHexFromTimeValue(date);
                        owner.presenter.sendWrite(item, hex);
                    });
            // Columns are year, month, day, hour and minute; the six labels put "-" after year and
            // month and ":" after the hour.
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            builder.setLabel("-", "-", "", ":", "", "");
            // The picker opens on the current time, and since an outside tap does not close it,
            // only cancel or confirm do.
            builder.isCenterLabel(true)
                    .setDividerColor(owner.getResources().getColor(AppResources.color.local_deye_5406_bg_divider))
                    .setTextColorCenter(owner.getResources().getColor(AppResources.color.local_deye_5406_theme))
                    .setTextColorOut(owner.getResources().getColor(AppResources.color.local_deye_5406_text_default))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelText(owner.getString(AppResources.string.local_deye_5406_cancel))
                    .setCancelColor(owner.getResources().getColor(AppResources.color.local_deye_5406_text_default))
                    .setSubmitText(owner.getString(AppResources.string.local_deye_5406_confirm))
                    .setSubmitColor(owner.getResources().getColor(AppResources.color.local_deye_5406_theme))
                    .setOutSideCancelable(false);
            owner.timePicker = builder.build();
            owner.timePicker.show();
        } else {
            if (owner.timePicker != null) {
                owner.timePicker.dismiss();
            }
        }
    }

    @Override
    public void toggleInputDialog(boolean visible, BaseItemEntity item) {
        if (visible) {
            owner.inputDialog = new InputDialog(owner.getContext(), item);
            owner.inputDialog.setOnConfirmListener(v -> {
                // The text is read when confirm is pressed, and the item turns it into the hex
                // value to write.
                String inputValue = owner.inputDialog.getInputValue();
                String value = item.getHexFromInputValue(inputValue);
                owner.presenter.sendWrite(item, value);
            });
            owner.inputDialog.show();
        } else {
            if (owner.inputDialog != null) {
                owner.inputDialog.dismiss();
            }
        }
    }
}
